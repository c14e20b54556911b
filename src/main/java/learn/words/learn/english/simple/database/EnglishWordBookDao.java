/*
 * Declares insert, update, delete, lookup by name and list-all operations on EnglishWordBook rows,
 * obtained through DataBaseSingleton.
 */
package learn.words.learn.english.simple.database;

import java.util.List;

public interface EnglishWordBookDao {
    public void insertData(EnglishWordBook data);

    public void upData(EnglishWordBook data);

    public void delete(EnglishWordBook data);

    public EnglishWordBook getDataByName(String name);

    public List<EnglishWordBook> getAllData();
}
