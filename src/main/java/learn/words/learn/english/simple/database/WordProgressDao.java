/*
 * Declares read-all, lookup by day string, insert, update and delete for WordProgress records.
 */
package learn.words.learn.english.simple.database;

import java.util.List;

public interface WordProgressDao {
    //查询所有数据
    List<WordProgress> getAllData();
    //查询指定数据
    WordProgress getDataByName(String day);
    //插入数据
    void insertData(WordProgress word);
    //更新数据
    void upDataAlarm(WordProgress word);
    //删除数据
    void deleteAlarm(WordProgress word);
}
