/*
 * Stores and reads UserInfo rows keyed by account through Room's RoomDatabase. The constructor
 * builds a replace-insert, a delete by account, a full update by account and a shared delete-all
 * statement. Each write method runs one of them in its own transaction, which commits only when
 * setTransactionSuccessful is reached before endTransaction. Reads copy each cursor row into a new
 * UserInfo through column indexes looked up by name, and close the cursor and release the query in
 * finally. No state is kept beyond the database and these statements.
 */
package learn.words.learn.english.simple.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE: inserting an account that already has a row replaces that row instead of
  // failing.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  // Matches on account only; the numeric and schoolmate fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

  // Position 7 repeats the account for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public UserInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfo` (`account`,`gold`,`exp`,`level`,`schoolmate`,`nowSchoolmate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserInfo entity) {
        // Positions follow the column list account, gold, exp, level, schoolmate, nowSchoolmate;
        // strings bind NULL when absent because bindString rejects null, and the int fields bind
        // as longs.
        if (entity.getAccount() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAccount());
        }
        statement.bindLong(2, entity.getGold());
        statement.bindLong(3, entity.getExp());
        statement.bindLong(4, entity.getLevel());
        if (entity.getSchoolmate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSchoolmate());
        }
        if (entity.getNowSchoolmate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNowSchoolmate());
        }
      }
    };
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserInfo` WHERE `account` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserInfo entity) {
        // With a null account the WHERE clause compares against NULL, which matches no row, so
        // nothing is deleted.
        if (entity.getAccount() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAccount());
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserInfo` SET `account` = ?,`gold` = ?,`exp` = ?,`level` = ?,`schoolmate` = ?,`nowSchoolmate` = ? WHERE `account` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserInfo entity) {
        if (entity.getAccount() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getAccount());
        }
        statement.bindLong(2, entity.getGold());
        statement.bindLong(3, entity.getExp());
        statement.bindLong(4, entity.getLevel());
        if (entity.getSchoolmate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSchoolmate());
        }
        if (entity.getNowSchoolmate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNowSchoolmate());
        }
        // Binds the same account as position 1 so the row keeps its key; account a1 binds a1 at
        // both 1 and 7. When no row has that account, nothing changes and no error is raised.
        if (entity.getAccount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAccount());
        }
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final UserInfo entity) {
    // Throws if called from within a suspending Room transaction, because this call blocks on a
    // transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfUserInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserInfo commodity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserInfo.handle(commodity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upData(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates at most one row; a missing account changes nothing.
      __updateAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends in finally, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> getAllData() {
    final String _sql = "SELECT * FROM UserInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSchoolmate = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolmate");
      final int _cursorIndexOfNowSchoolmate = CursorUtil.getColumnIndexOrThrow(_cursor, "nowSchoolmate");
      // Sized from the row count; no rows gives an empty list rather than null.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final int _tmpGold;
        _tmpGold = _cursor.getInt(_cursorIndexOfGold);
        _item.setGold(_tmpGold);
        final int _tmpExp;
        _tmpExp = _cursor.getInt(_cursorIndexOfExp);
        _item.setExp(_tmpExp);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpSchoolmate;
        _tmpSchoolmate = _cursor.getString(_cursorIndexOfSchoolmate);
        _item.setSchoolmate(_tmpSchoolmate);
        final String _tmpNowSchoolmate;
        _tmpNowSchoolmate = _cursor.getString(_cursorIndexOfNowSchoolmate);
        _item.setNowSchoolmate(_tmpNowSchoolmate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including when a column lookup throws for a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo getDataByName(final String account) {
    final String _sql = "SELECT * FROM UserInfo WHERE account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL, and account = NULL matches nothing in SQL, so the result is then
    // null.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfGold = CursorUtil.getColumnIndexOrThrow(_cursor, "gold");
      final int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSchoolmate = CursorUtil.getColumnIndexOrThrow(_cursor, "schoolmate");
      final int _cursorIndexOfNowSchoolmate = CursorUtil.getColumnIndexOrThrow(_cursor, "nowSchoolmate");
      final UserInfo _result;
      // Reads only the first row; with no matching account the method returns null rather than an
      // empty object.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final int _tmpGold;
        _tmpGold = _cursor.getInt(_cursorIndexOfGold);
        _result.setGold(_tmpGold);
        final int _tmpExp;
        _tmpExp = _cursor.getInt(_cursorIndexOfExp);
        _result.setExp(_tmpExp);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final String _tmpSchoolmate;
        _tmpSchoolmate = _cursor.getString(_cursorIndexOfSchoolmate);
        _result.setSchoolmate(_tmpSchoolmate);
        final String _tmpNowSchoolmate;
        _tmpNowSchoolmate = _cursor.getString(_cursorIndexOfNowSchoolmate);
        _result.setNowSchoolmate(_tmpNowSchoolmate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because all fields are String or int, which Room maps without converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
