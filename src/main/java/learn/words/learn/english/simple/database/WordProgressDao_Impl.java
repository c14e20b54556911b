/*
 * Reads and writes WordProgress rows, each a word with a count, through a Room database. The
 * constructor builds three statement adapters on the shared database handle: insert-or-replace,
 * delete by word, and update by word. Each write method wraps one adapter call in its own
 * transaction. The two query methods acquire a pooled statement, copy each cursor row into a new
 * WordProgress, and close the cursor and release the statement in a finally block. Every call runs
 * synchronously on the caller's thread after assertNotSuspendingTransaction checks that it is not
 * inside a suspending transaction.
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

public final class WordProgressDao_Impl implements WordProgressDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WordProgress> __insertionAdapterOfWordProgress;
    private final EntityDeletionOrUpdateAdapter<WordProgress> __deletionAdapterOfWordProgress;
    private final EntityDeletionOrUpdateAdapter<WordProgress> __updateAdapterOfWordProgress;

    /**
     * No type converters are listed, because both columns are read as a plain string and int.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public WordProgressDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWordProgress = new EntityInsertionAdapter<WordProgress>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing key is replaced rather than
                // rejected, so insertData acts as an upsert on a key clash.
                return "INSERT OR REPLACE INTO `WordProgress` (`word`,`count`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WordProgress value) {
                // Placeholders are 1-based, and a null word binds SQL NULL instead of throwing.
                if (value.getWord() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getWord());
                }
                statement.bindLong(2, value.getCount());
            }
        };
        this.__deletionAdapterOfWordProgress = new EntityDeletionOrUpdateAdapter<WordProgress>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `WordProgress` WHERE `word` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WordProgress value) {
                if (value.getWord() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getWord());
                }
            }
        };
        this.__updateAdapterOfWordProgress = new EntityDeletionOrUpdateAdapter<WordProgress>(__db) {
            @Override
            public String createQuery() {
                // The word is bound twice, as the new value and in WHERE, so the row is matched
                // and rewritten by the same word. OR ABORT makes a constraint clash throw, which
                // leaves the transaction unmarked so that endTransaction rolls it back.
                return "UPDATE OR ABORT `WordProgress` SET `word` = ?,`count` = ? WHERE `word` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WordProgress value) {
                if (value.getWord() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getWord());
                }
                statement.bindLong(2, value.getCount());
                if (value.getWord() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getWord());
                }
            }
        };
    }

    @Override
    public void insertData(WordProgress wordProgress) {
        this.__db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if insert returns normally; on an exception,
        // endTransaction in finally rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWordProgress.insert(wordProgress);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAlarm(WordProgress wordProgress) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If no row matches the word, the DELETE removes nothing and no error is raised.
            this.__deletionAdapterOfWordProgress.handle(wordProgress);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void upDataAlarm(WordProgress wordProgress) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfWordProgress.handle(wordProgress);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<WordProgress> getAllData() {
        // The query takes no arguments. SQLite table names are case-insensitive, so wordprogress
        // names the same table the adapters write to.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wordprogress", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            // The list is pre-sized to the row count. An empty table yields an empty list, never
            // null.
            List<WordProgress> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                WordProgress _item = new WordProgress();
                _item.setWord(_cursor.getString(_cursorIndexOfWord));
                _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed first, then the statement goes back to Room's pool for reuse,
            // even when mapping throws.
            _statement.release();
        }
    }

    @Override
    public WordProgress getDataByName(String word) {
        // Returns the first matching row, or null when none matches. A null word binds NULL, and
        // since NULL = NULL is not true in SQL, it matches no row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wordprogress WHERE word = ?", 1);
        if (word == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, word);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        WordProgress _result = null;
        try {
            int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            if (_cursor.moveToFirst()) {
                WordProgress _item = new WordProgress();
                _item.setWord(_cursor.getString(_cursorIndexOfWord));
                _item.setCount(_cursor.getInt(_cursorIndexOfCount));
                _result = _item;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
