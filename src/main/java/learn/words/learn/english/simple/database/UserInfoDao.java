/*
 * Declares read-all, lookup by account, insert, delete, update and delete-all for UserInfo
 * records.
 */
package learn.words.learn.english.simple.database;

import java.util.List;

public interface UserInfoDao {
    List<UserInfo> getAllData();

    UserInfo getDataByName(String account);

    void insertData(UserInfo entity);

    void delete(UserInfo commodity);

    void upData(UserInfo userInfo);

    void deleteAllData();
}
