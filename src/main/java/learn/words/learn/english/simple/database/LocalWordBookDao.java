/*
 * Declares the operations on LocalWordBook records: single and bulk insert and update, lookup by a
 * String or an int key, listing records or just words, and deleting one or all.
 */
package learn.words.learn.english.simple.database;

import java.util.List;

public interface LocalWordBookDao {
    void insertData(LocalWordBook localWordBook);

    void insertDataAll(List<LocalWordBook> localWordBooks);

    LocalWordBook getDataByName(String name);

    LocalWordBook getDataByName(int name);

    List<LocalWordBook> getAllData();

    List<String> getAllWord();

    void deleteAllData();

    void upData(LocalWordBook localWordBook);

    void upDateAll(List<LocalWordBook> allBooks);

    void delete(LocalWordBook localWordBook);
}
