/*
 * Stores and reads LocalWordBook rows in SQLite through Room's RoomDatabase. The constructor
 * builds one statement per kind of write: a replace-insert for single rows, an abort-insert for
 * lists, a delete by id, a full update by id and a shared delete-all. Each write method runs one
 * of them in its own transaction, which commits only if setTransactionSuccessful is reached before
 * endTransaction. Reads acquire a RoomSQLiteQuery, copy each cursor row into a new LocalWordBook
 * using column indexes looked up by name, and close the cursor and release the query in finally.
 * The only state is the database and these statements, all fixed at construction.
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
public final class LocalWordBookDao_Impl implements LocalWordBookDao {
  // Database that every query and adapter runs against; each write method opens and ends its own
  // transaction on it.
  private final RoomDatabase __db;

  // Insert adapter used by insertData; INSERT OR REPLACE deletes and replaces an existing row with
  // the same id instead of failing.
  private final EntityInsertionAdapter<LocalWordBook> __insertionAdapterOfLocalWordBook;

  // Insert adapter used by insertDataAll; INSERT OR ABORT makes a row whose id already exists
  // throw a constraint error instead of replacing it.
  private final EntityInsertionAdapter<LocalWordBook> __insertionAdapterOfLocalWordBook_1;

  // Deletes by the entity's id alone; the other fields of the passed entity are never read.
  private final EntityDeletionOrUpdateAdapter<LocalWordBook> __deletionAdapterOfLocalWordBook;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<LocalWordBook> __updateAdapterOfLocalWordBook;

  // Delete-all statement that is reused across calls, so each acquire must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  // Bind positions in each adapter must match the order of the ? markers in its createQuery
  // string, or values land in the wrong columns.
  public LocalWordBookDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalWordBook = new EntityInsertionAdapter<LocalWordBook>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LocalWordBook` (`id`,`word`,`tran`,`data`,`book_id`,`addtime`,`istop`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LocalWordBook entity) {
        // Positions 1 to 7 follow the column list in the query; nullable strings bind SQL NULL
        // when absent because bindString rejects null.
        statement.bindLong(1, entity.getId());
        if (entity.getWord() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWord());
        }
        if (entity.getTran() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTran());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getBook_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBook_id());
        }
        statement.bindLong(6, entity.getAddtime());
        final int _tmp;
        // SQLite has no boolean type, so istop is stored as 1 for true and 0 for false.
        _tmp = entity.isIstop() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfLocalWordBook_1 = new EntityInsertionAdapter<LocalWordBook>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LocalWordBook` (`id`,`word`,`tran`,`data`,`book_id`,`addtime`,`istop`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LocalWordBook entity) {
        // Binds exactly as the replace adapter does; only the conflict clause in the SQL differs.
        statement.bindLong(1, entity.getId());
        if (entity.getWord() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWord());
        }
        if (entity.getTran() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTran());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getBook_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBook_id());
        }
        statement.bindLong(6, entity.getAddtime());
        final int _tmp;
        _tmp = entity.isIstop() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.__deletionAdapterOfLocalWordBook = new EntityDeletionOrUpdateAdapter<LocalWordBook>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocalWordBook` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LocalWordBook entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocalWordBook = new EntityDeletionOrUpdateAdapter<LocalWordBook>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LocalWordBook` SET `id` = ?,`word` = ?,`tran` = ?,`data` = ?,`book_id` = ?,`addtime` = ?,`istop` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LocalWordBook entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getWord() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getWord());
        }
        if (entity.getTran() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTran());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getBook_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBook_id());
        }
        statement.bindLong(6, entity.getAddtime());
        final int _tmp;
        _tmp = entity.isIstop() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // Position 8 fills the WHERE clause with the same id as position 1, so the id column is
        // rewritten to its own value; an entity with id 5 binds 5 at both 1 and 8. An id with no
        // row changes nothing and raises no error.
        statement.bindLong(8, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalWordBook";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final LocalWordBook word) {
    // Throws if called inside a suspending Room transaction, since this method blocks on a
    // transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any row with the same id; if this throws, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back.
      __insertionAdapterOfLocalWordBook.insert(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDataAll(final List<LocalWordBook> words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the whole list in one transaction; if any element's id already exists the insert
      // throws and the whole list rolls back, so three words whose second id is taken leave none
      // stored.
      __insertionAdapterOfLocalWordBook_1.insert(words);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LocalWordBook word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most the one row with this id; a missing id deletes nothing.
      __deletionAdapterOfLocalWordBook.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upData(final LocalWordBook word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalWordBook.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDateAll(final List<LocalWordBook> words) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element by its id within one transaction, so either all updates commit or, on
      // an exception, none do.
      __updateAdapterOfLocalWordBook.handleMultiple(words);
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
  public List<LocalWordBook> getAllData() {
    // SQLite table names are not case sensitive, so localwordbook reads the LocalWordBook table.
    final String _sql = "SELECT * FROM localwordbook";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfTran = CursorUtil.getColumnIndexOrThrow(_cursor, "tran");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfIstop = CursorUtil.getColumnIndexOrThrow(_cursor, "istop");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<LocalWordBook> _result = new ArrayList<LocalWordBook>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalWordBook _item;
        _item = new LocalWordBook();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item.setWord(_tmpWord);
        final String _tmpTran;
        _tmpTran = _cursor.getString(_cursorIndexOfTran);
        _item.setTran(_tmpTran);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpBook_id;
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _item.setBook_id(_tmpBook_id);
        final long _tmpAddtime;
        _tmpAddtime = _cursor.getLong(_cursorIndexOfAddtime);
        _item.setAddtime(_tmpAddtime);
        final boolean _tmpIstop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIstop);
        // Any nonzero stored value reads back as true, matching the 1 or 0 written on insert and
        // update.
        _tmpIstop = _tmp != 0;
        _item.setIstop(_tmpIstop);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and query release run on every exit, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllWord() {
    final String _sql = "Select word from localwordbook";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so index 0 is the word; a row with a NULL word adds a
        // null entry.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalWordBook getDataByName(final String word) {
    final String _sql = "SELECT * FROM localwordbook WHERE word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null word binds NULL, and in SQL word = NULL is never true, so the lookup then returns
    // null.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfTran = CursorUtil.getColumnIndexOrThrow(_cursor, "tran");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfIstop = CursorUtil.getColumnIndexOrThrow(_cursor, "istop");
      final LocalWordBook _result;
      // Only the first matching row is read; with several rows holding the same word, which comes
      // first is not fixed because the query has no ORDER BY. No match returns null.
      if(_cursor.moveToFirst()) {
        _result = new LocalWordBook();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result.setWord(_tmpWord);
        final String _tmpTran;
        _tmpTran = _cursor.getString(_cursorIndexOfTran);
        _result.setTran(_tmpTran);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.setData(_tmpData);
        final String _tmpBook_id;
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _result.setBook_id(_tmpBook_id);
        final long _tmpAddtime;
        _tmpAddtime = _cursor.getLong(_cursorIndexOfAddtime);
        _result.setAddtime(_tmpAddtime);
        final boolean _tmpIstop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIstop);
        _tmpIstop = _tmp != 0;
        _result.setIstop(_tmpIstop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalWordBook getDataByName(final int id) {
    final String _sql = "SELECT * FROM localwordbook WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long, which SQLite compares directly with the stored integer id.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfTran = CursorUtil.getColumnIndexOrThrow(_cursor, "tran");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfAddtime = CursorUtil.getColumnIndexOrThrow(_cursor, "addtime");
      final int _cursorIndexOfIstop = CursorUtil.getColumnIndexOrThrow(_cursor, "istop");
      final LocalWordBook _result;
      // Returns null when no row has this id.
      if(_cursor.moveToFirst()) {
        _result = new LocalWordBook();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result.setWord(_tmpWord);
        final String _tmpTran;
        _tmpTran = _cursor.getString(_cursorIndexOfTran);
        _result.setTran(_tmpTran);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _result.setData(_tmpData);
        final String _tmpBook_id;
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _result.setBook_id(_tmpBook_id);
        final long _tmpAddtime;
        _tmpAddtime = _cursor.getLong(_cursorIndexOfAddtime);
        _result.setAddtime(_tmpAddtime);
        final boolean _tmpIstop;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIstop);
        _tmpIstop = _tmp != 0;
        _result.setIstop(_tmpIstop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to int, long, String or boolean, none of which needs a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
