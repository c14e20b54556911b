/*
 * Implements EnglishWordBookDao on a RoomDatabase, storing EnglishWordBook objects as rows of the
 * `EnglishWordBook` table with fifteen columns matched on book_id. The constructor builds three
 * statement adapters: insert-or-replace, delete by book_id and update by book_id. Each write
 * method runs one adapter call inside its own transaction. The two readers run SELECT queries and
 * copy each cursor row back into a new EnglishWordBook through its setters, mirroring how the
 * adapters bind fields: nullable strings as SQL NULL, ints as longs and booleans as 1/0.
 */
package learn.words.learn.english.simple.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EnglishWordBookDao_Impl implements EnglishWordBookDao {
  // The database every method queries and writes through; the three adapters are also built on it,
  // so they prepare their statements against the same connection.
  private final RoomDatabase __db;

  // Insert adapter; because the statement is INSERT OR REPLACE, inserting a book whose key
  // collides with an existing row overwrites that row instead of failing.
  private final EntityInsertionAdapter<EnglishWordBook> __insertionAdapterOfEnglishWordBook;

  // Delete adapter that binds only the book_id of the passed object, so its other fields play no
  // part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<EnglishWordBook> __deletionAdapterOfEnglishWordBook;

  // Update adapter that rewrites every column of the row whose book_id equals the object's
  // book_id.
  private final EntityDeletionOrUpdateAdapter<EnglishWordBook> __updateAdapterOfEnglishWordBook;

  public EnglishWordBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnglishWordBook = new EntityInsertionAdapter<EnglishWordBook>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders are filled by position in bind below, so the column order here
        // and the index order there must stay in step; adding or reordering a column means
        // changing both, as well as the update adapter and both readers.
        return "INSERT OR REPLACE INTO `EnglishWordBook` (`book_id`,`name`,`picture`,`dayone`,`isNewDay`,`wordDayMission`,`totalCount`,`totalDay`,`oss`,`ignoreList`,`wordHoldCount`,`account`,`version`,`progress`,`diction`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordBook value) {
        // Each nullable String is checked first, so a null field is stored as SQL NULL rather than
        // being handed to bindString.
        if (value.getBook_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getDayone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayone());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers turn any
        // nonzero value back into true.
        _tmp = value.isNewDay() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Primitive int fields cannot be null, so they are bound directly with bindLong and
        // widened to long without any null branch.
        stmt.bindLong(6, value.getWordDayMission());
        stmt.bindLong(7, value.getTotalCount());
        stmt.bindLong(8, value.getTotalDay());
        if (value.getOss() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOss());
        }
        if (value.getIgnoreList() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIgnoreList());
        }
        if (value.getWordHoldCount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWordHoldCount());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccount());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVersion());
        }
        stmt.bindLong(14, value.getProgress());
        final int _tmp_1;
        _tmp_1 = value.isDiction() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
      }
    };
    this.__deletionAdapterOfEnglishWordBook = new EntityDeletionOrUpdateAdapter<EnglishWordBook>(__db) {
      @Override
      public String createQuery() {
        // A null book_id binds NULL, and `book_id = NULL` is never true in SQL, so deleting an
        // object with a null id removes nothing.
        return "DELETE FROM `EnglishWordBook` WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordBook value) {
        if (value.getBook_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_id());
        }
      }
    };
    this.__updateAdapterOfEnglishWordBook = new EntityDeletionOrUpdateAdapter<EnglishWordBook>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement, unlike the insert adapter,
        // which replaces. The 16th placeholder is the WHERE key.
        return "UPDATE OR ABORT `EnglishWordBook` SET `book_id` = ?,`name` = ?,`picture` = ?,`dayone` = ?,`isNewDay` = ?,`wordDayMission` = ?,`totalCount` = ?,`totalDay` = ?,`oss` = ?,`ignoreList` = ?,`wordHoldCount` = ?,`account` = ?,`version` = ?,`progress` = ?,`diction` = ? WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordBook value) {
        if (value.getBook_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getDayone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayone());
        }
        final int _tmp;
        _tmp = value.isNewDay() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getWordDayMission());
        stmt.bindLong(7, value.getTotalCount());
        stmt.bindLong(8, value.getTotalDay());
        if (value.getOss() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOss());
        }
        if (value.getIgnoreList() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIgnoreList());
        }
        if (value.getWordHoldCount() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWordHoldCount());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccount());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVersion());
        }
        // Progress is an int bound as a long like the other counters; diction below follows the
        // same 1/0 rule as isNewDay.
        stmt.bindLong(14, value.getProgress());
        final int _tmp_1;
        _tmp_1 = value.isDiction() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // The WHERE key reuses getBook_id, the same value as placeholder 1, so the row matched is
        // the one already holding the object's current id. For example, an object with book_id
        // "b1" rewrites only the row keyed "b1", and nothing changes if no such row exists.
        if (value.getBook_id() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBook_id());
        }
      }
    };
  }

  // Returns an empty list because every field maps straight to a SQLite type (TEXT strings,
  // INTEGER ints and 1/0 booleans), so no type converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final EnglishWordBook englishWordBook) {
    // Fails fast if called while a suspending Room transaction is open on this thread, where a
    // blocking call could deadlock.
    __db.assertNotSuspendingTransaction();
    // The delete runs in its own transaction. setTransactionSuccessful marks it for commit, and
    // endTransaction in the finally block commits it; if handle throws first, endTransaction rolls
    // it back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfEnglishWordBook.handle(englishWordBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EnglishWordBook> getAllData() {
    // The lowercase table name still matches `EnglishWordBook` because SQLite table names are
    // case-insensitive.
    final String _sql = "SELECT * FROM englishwordbook";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing null means the query has no cancellation signal.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter, and a missing column throws instead of yielding wrong values.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfDayone = CursorUtil.getColumnIndexOrThrow(_cursor, "dayone");
      final int _cursorIndexOfNewDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewDay");
      final int _cursorIndexOfWordDayMission = CursorUtil.getColumnIndexOrThrow(_cursor, "wordDayMission");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfTotalDay = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDay");
      final int _cursorIndexOfOss = CursorUtil.getColumnIndexOrThrow(_cursor, "oss");
      final int _cursorIndexOfIgnoreList = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreList");
      final int _cursorIndexOfWordHoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordHoldCount");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDiction = CursorUtil.getColumnIndexOrThrow(_cursor, "diction");
      // Sized to the cursor's row count up front. An empty table gives an empty list, never null.
      final List<EnglishWordBook> _result = new ArrayList<EnglishWordBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnglishWordBook _item;
        _item = new EnglishWordBook();
        final String _tmpBook_id;
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _item.setBook_id(_tmpBook_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _item.setPicture(_tmpPicture);
        final String _tmpDayone;
        _tmpDayone = _cursor.getString(_cursorIndexOfDayone);
        _item.setDayone(_tmpDayone);
        final boolean _tmpIsNewDay;
        final int _tmp;
        // getInt on a NULL column yields 0, so a NULL flag reads back as false.
        _tmp = _cursor.getInt(_cursorIndexOfNewDay);
        _tmpIsNewDay = _tmp != 0;
        _item.setNewDay(_tmpIsNewDay);
        final int _tmpWordDayMission;
        _tmpWordDayMission = _cursor.getInt(_cursorIndexOfWordDayMission);
        _item.setWordDayMission(_tmpWordDayMission);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _item.setTotalCount(_tmpTotalCount);
        final int _tmpTotalDay;
        _tmpTotalDay = _cursor.getInt(_cursorIndexOfTotalDay);
        _item.setTotalDay(_tmpTotalDay);
        final String _tmpOss;
        _tmpOss = _cursor.getString(_cursorIndexOfOss);
        _item.setOss(_tmpOss);
        final String _tmpIgnoreList;
        _tmpIgnoreList = _cursor.getString(_cursorIndexOfIgnoreList);
        _item.setIgnoreList(_tmpIgnoreList);
        final String _tmpWordHoldCount;
        _tmpWordHoldCount = _cursor.getString(_cursorIndexOfWordHoldCount);
        _item.setWordHoldCount(_tmpWordHoldCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _item.setAccount(_tmpAccount);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpDiction;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiction);
        _tmpDiction = _tmp_1 != 0;
        _item.setDiction(_tmpDiction);
        // Each row becomes a new, independent object; the list holds one entry per row, in cursor
        // order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to RoomSQLiteQuery's pool happen even
      // when column lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EnglishWordBook getDataByName(String name) {
    // Despite the parameter name, the argument is matched against book_id, not the name column.
    final String _sql = "SELECT * FROM englishwordbook WHERE book_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and since `book_id = NULL` never matches, a null key always
    // returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfDayone = CursorUtil.getColumnIndexOrThrow(_cursor, "dayone");
      final int _cursorIndexOfNewDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewDay");
      final int _cursorIndexOfWordDayMission = CursorUtil.getColumnIndexOrThrow(_cursor, "wordDayMission");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfTotalDay = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDay");
      final int _cursorIndexOfOss = CursorUtil.getColumnIndexOrThrow(_cursor, "oss");
      final int _cursorIndexOfIgnoreList = CursorUtil.getColumnIndexOrThrow(_cursor, "ignoreList");
      final int _cursorIndexOfWordHoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordHoldCount");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfDiction = CursorUtil.getColumnIndexOrThrow(_cursor, "diction");
      final EnglishWordBook _result;
      // Only the first row is mapped, and any further rows are ignored. An empty result skips
      // mapping and returns null, so callers must null-check.
      if(_cursor.moveToFirst()) {
        _result = new EnglishWordBook();
        final String _tmpBook_id;
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _result.setBook_id(_tmpBook_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _result.setPicture(_tmpPicture);
        final String _tmpDayone;
        _tmpDayone = _cursor.getString(_cursorIndexOfDayone);
        _result.setDayone(_tmpDayone);
        final boolean _tmpIsNewDay;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewDay);
        _tmpIsNewDay = _tmp != 0;
        _result.setNewDay(_tmpIsNewDay);
        final int _tmpWordDayMission;
        _tmpWordDayMission = _cursor.getInt(_cursorIndexOfWordDayMission);
        _result.setWordDayMission(_tmpWordDayMission);
        final int _tmpTotalCount;
        _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        _result.setTotalCount(_tmpTotalCount);
        final int _tmpTotalDay;
        _tmpTotalDay = _cursor.getInt(_cursorIndexOfTotalDay);
        _result.setTotalDay(_tmpTotalDay);
        final String _tmpOss;
        _tmpOss = _cursor.getString(_cursorIndexOfOss);
        _result.setOss(_tmpOss);
        final String _tmpIgnoreList;
        _tmpIgnoreList = _cursor.getString(_cursorIndexOfIgnoreList);
        _result.setIgnoreList(_tmpIgnoreList);
        final String _tmpWordHoldCount;
        _tmpWordHoldCount = _cursor.getString(_cursorIndexOfWordHoldCount);
        _result.setWordHoldCount(_tmpWordHoldCount);
        final String _tmpAccount;
        _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        _result.setAccount(_tmpAccount);
        final String _tmpVersion;
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final boolean _tmpDiction;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDiction);
        _tmpDiction = _tmp_1 != 0;
        _result.setDiction(_tmpDiction);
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
  public void insertData(final EnglishWordBook englishWordBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the INSERT OR REPLACE statement, so this method also acts as an upsert when
      // the key already exists, inside the same commit-or-rollback transaction as delete.
      __insertionAdapterOfEnglishWordBook.insert(englishWordBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upData(final EnglishWordBook englishWordBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is discarded here, so updating a
      // book with no matching row succeeds silently with zero changes.
      __updateAdapterOfEnglishWordBook.handle(englishWordBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
