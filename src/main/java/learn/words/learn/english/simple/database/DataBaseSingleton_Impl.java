/*
 * Supplies the concrete Room database behind DataBaseSingleton: it defines the SQLite schema for
 * the EnglishWordBook, WordProgress, LocalWordBook and UserInfo tables, checks a file against that
 * schema, and hands out the four DAO implementations. The open helper runs createAllTables on a
 * fresh file and checks the result with onValidateSchema. On each open it compares the stored
 * identity hash, and onOpen keeps the live connection and starts the invalidation tracker. The
 * four table names must match across createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables.
 */
package learn.words.learn.english.simple.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DataBaseSingleton_Impl extends DataBaseSingleton {
  /**
   * Each DAO field stays null until its accessor first runs. volatile lets the unlocked null check
   * in the accessors see a fully built object written by another thread.
   */
  private volatile UserInfoDao _userInfoDao;

  private volatile WordProgressDao _wordProgressDao;

  private volatile EnglishWordBookDao _englishWordBookDao;

  private volatile LocalWordBookDao _localWordBookDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1, and every create, open and migration of the file
    // passes through its callbacks.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types follow the EnglishWordBook fields: String fields become nullable TEXT, and
        // int and boolean fields become INTEGER NOT NULL. book_id is the TEXT primary key, so a
        // book with a null book_id is rejected by the NOT NULL constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EnglishWordBook` (`book_id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `dayone` TEXT, `isNewDay` INTEGER NOT NULL, `wordDayMission` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `totalDay` INTEGER NOT NULL, `oss` TEXT, `ignoreList` TEXT, `wordHoldCount` TEXT, `account` TEXT, `version` TEXT, `progress` INTEGER NOT NULL, `diction` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        // The word string itself is the key, so two WordProgress rows for the same word cannot
        // coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordProgress` (`word` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalWordBook` (`id` INTEGER NOT NULL, `word` TEXT, `tran` TEXT, `data` TEXT, `book_id` TEXT, `addtime` INTEGER NOT NULL, `istop` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // UserInfo is keyed by account text. gold, exp and level are non-null integers, while the
        // two schoolmate columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`account` TEXT NOT NULL, `gold` INTEGER NOT NULL, `exp` INTEGER NOT NULL, `level` INTEGER NOT NULL, `schoolmate` TEXT, `nowSchoolmate` TEXT, PRIMARY KEY(`account`))");
        // The identity hash lives in a single row: the fixed id together with INSERT OR REPLACE
        // overwrites that row rather than adding one if createAllTables runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '774225d41873b2a0e5822fa32cce1b7b')");
      }

      // Drops the four entity tables and leaves room_master_table in place. IF EXISTS means a
      // missing table is skipped instead of raising an error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `EnglishWordBook`");
        _db.execSQL("DROP TABLE IF EXISTS `WordProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalWordBook`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection must be recorded in mDatabase and the invalidation tracker initialised on
        // it before callbacks run, since the tracker works through the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // 迁移前删除残留的 FTS 同步触发器
        final ArrayList<String> _triggers = new ArrayList<String>();
        // All trigger names are read and the cursor is closed before any DROP runs, so the schema
        // is not altered while the query over sqlite_master is still open.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers whose names begin with room_fts_content_sync_ are dropped; any other
          // trigger in the file survives.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file, in the order EnglishWordBook, WordProgress, LocalWordBook, UserInfo.
      // The first mismatch returns an invalid result showing the expected and found layouts, and
      // later tables are not checked. Only a full match gives a valid result.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEnglishWordBook = new HashMap<String, TableInfo.Column>(15);
        // The column arguments are name, SQL type, not-null flag, primary key position (1 for the
        // single key column, 0 otherwise) and default value. For example, book_id is TEXT, not
        // null, key position 1, with no default.
        _columnsEnglishWordBook.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("dayone", new TableInfo.Column("dayone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isNewDay is a boolean in the entity but is checked as INTEGER NOT NULL, matching the
        // CREATE statement. The types here must stay identical to createAllTables, because a fresh
        // database is validated right after creation.
        _columnsEnglishWordBook.put("isNewDay", new TableInfo.Column("isNewDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("wordDayMission", new TableInfo.Column("wordDayMission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("totalDay", new TableInfo.Column("totalDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("oss", new TableInfo.Column("oss", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("ignoreList", new TableInfo.Column("ignoreList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("wordHoldCount", new TableInfo.Column("wordHoldCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("diction", new TableInfo.Column("diction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishWordBook = new HashSet<TableInfo.ForeignKey>(0);
        // The empty sets declare that this table has no foreign keys and no indices.
        final HashSet<TableInfo.Index> _indicesEnglishWordBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishWordBook = new TableInfo("EnglishWordBook", _columnsEnglishWordBook, _foreignKeysEnglishWordBook, _indicesEnglishWordBook);
        final TableInfo _existingEnglishWordBook = TableInfo.read(_db, "EnglishWordBook");
        if (! _infoEnglishWordBook.equals(_existingEnglishWordBook)) {
          return new RoomOpenHelper.ValidationResult(false, "EnglishWordBook(learn.words.learn.english.simple.database.EnglishWordBook).\n"
                  + " Expected:\n" + _infoEnglishWordBook + "\n"
                  + " Found:\n" + _existingEnglishWordBook);
        }
        final HashMap<String, TableInfo.Column> _columnsWordProgress = new HashMap<String, TableInfo.Column>(2);
        _columnsWordProgress.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordProgress.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordProgress = new TableInfo("WordProgress", _columnsWordProgress, _foreignKeysWordProgress, _indicesWordProgress);
        final TableInfo _existingWordProgress = TableInfo.read(_db, "WordProgress");
        if (! _infoWordProgress.equals(_existingWordProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "WordProgress(learn.words.learn.english.simple.database.WordProgress).\n"
                  + " Expected:\n" + _infoWordProgress + "\n"
                  + " Found:\n" + _existingWordProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalWordBook = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalWordBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalWordBook.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalWordBook.put("tran", new TableInfo.Column("tran", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalWordBook.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalWordBook.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalWordBook.put("addtime", new TableInfo.Column("addtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalWordBook.put("istop", new TableInfo.Column("istop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalWordBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalWordBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalWordBook = new TableInfo("LocalWordBook", _columnsLocalWordBook, _foreignKeysLocalWordBook, _indicesLocalWordBook);
        final TableInfo _existingLocalWordBook = TableInfo.read(_db, "LocalWordBook");
        if (! _infoLocalWordBook.equals(_existingLocalWordBook)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalWordBook(learn.words.learn.english.simple.database.LocalWordBook).\n"
                  + " Expected:\n" + _infoLocalWordBook + "\n"
                  + " Found:\n" + _existingLocalWordBook);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfo.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("gold", new TableInfo.Column("gold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("exp", new TableInfo.Column("exp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("schoolmate", new TableInfo.Column("schoolmate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nowSchoolmate", new TableInfo.Column("nowSchoolmate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfo(learn.words.learn.english.simple.database.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
      // The identity hash written by createAllTables, checked against the file on every open.
    }, "774225d41873b2a0e5822fa32cce1b7b", "774225d41873b2a0e5822fa32cce1b7b");
    final Context _context = configuration.context;
    // The helper builder needs a context, so a null one fails here with an explicit message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // 未设置 open helper 工厂时提前失败
    configuration.sqliteOpenHelperFactory.getClass();
    // The configuration's factory builds the helper under the configured file name, with the
    // RoomOpenHelper callback attached.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(configuration.name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks the four tables by name, with no shadow tables and no views. A table left out of this
    // list would produce no change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EnglishWordBook","WordProgress","LocalWordBook","UserInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the configuration built in DataBaseSingleton does not
    // allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // deletes back. That way no table is left emptied while another keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EnglishWordBook`");
      _db.execSQL("DELETE FROM `WordProgress`");
      _db.execSQL("DELETE FROM `LocalWordBook`");
      _db.execSQL("DELETE FROM `UserInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In write-ahead-log mode, the full checkpoint moves logged pages into the main file before
      // VACUUM. Being in finally, it runs even after a failed delete.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports through
    // getRequiredConverters, so the database can check that those converters are supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EnglishWordBookDao.class, EnglishWordBookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordProgressDao.class, WordProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalWordBookDao.class, LocalWordBookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserInfoDao userInfoDao() {
    // Double-checked creation: the unlocked read serves the common case. The second null check
    // inside synchronized(this) stops two threads that both saw null from each building a
    // UserInfoDao_Impl.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public WordProgressDao wordProgressDao() {
    // Same lazy, at-most-once pattern as userInfoDao. All four accessors lock the same database
    // object, so building one DAO briefly blocks building another.
    if (_wordProgressDao != null) {
      return _wordProgressDao;
    } else {
      synchronized(this) {
        if(_wordProgressDao == null) {
          _wordProgressDao = new WordProgressDao_Impl(this);
        }
        return _wordProgressDao;
      }
    }
  }

  @Override
  public EnglishWordBookDao englishWordBookDao() {
    // Creates EnglishWordBookDao_Impl at most once per database instance.
    if (_englishWordBookDao != null) {
      return _englishWordBookDao;
    } else {
      synchronized(this) {
        if(_englishWordBookDao == null) {
          _englishWordBookDao = new EnglishWordBookDao_Impl(this);
        }
        return _englishWordBookDao;
      }
    }
  }

  @Override
  public LocalWordBookDao localWordBookDao() {
    // Creates LocalWordBookDao_Impl at most once per database instance.
    if (_localWordBookDao != null) {
      return _localWordBookDao;
    } else {
      synchronized(this) {
        if(_localWordBookDao == null) {
          _localWordBookDao = new LocalWordBookDao_Impl(this);
        }
        return _localWordBookDao;
      }
    }
  }
}
