/*
 * Stores a word-learning app's data in one SQLite file: word tables keyed by _id, per-book "_plan"
 * tables of daily word lists, "_plan_tab" tables of per-day progress and a set flag, a
 * CustomerWordBook registry, and a WordSpellCount table. Callers pass a base table name, and most
 * methods turn hyphens into underscores, append the suffix for the kind of table, and check
 * exitDataBase before touching it. A call on a missing table usually does nothing or returns null.
 * Plan and word tables must first be created with the add* methods, while CustomerWordBook and
 * WordSpellCount are created on demand. findAllTable and several readers also upgrade older tables
 * by adding the isSet and checkTimes columns.
 */
package learn.words.learn.english.simple.database.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.TablePlan;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.WordProgress;

/**
 * Shared through getInstance, so every caller goes through the one database handle opened in the
 * constructor.
 */
public class DBManager {
    /**
     * Opened once in the constructor and never closed here; every query, insert, update and schema
     * change runs on it.
     */
    private SQLiteDatabase writableDatabase;
    private Context context;

    /**
     * Created lazily by getInstance and reused for the life of the process.
     */
    private static DBManager instance;

    /**
     * Opens learnEnglish.db in the app's database directory, or creates it if absent. Passing null
     * as the cursor factory gives default cursors.
     */
    private DBManager(Context context) {
        this.context = context;
        writableDatabase = SQLiteDatabase.openOrCreateDatabase(
                new File(context.getDatabasePath("learnEnglish.db").getAbsolutePath()).getAbsolutePath(),
                null);
    }


    /**
     * Double-checked locking. The lock is taken only while the instance is still null, and the
     * second null test stops two racing first calls from each opening the database. Only the
     * context from the first successful call is kept, and later arguments are ignored.
     */
    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports a column as present when the table's CREATE statement stored in sqlite_master
     * contains the column name as a substring. A name that appears anywhere in that text counts,
     * including inside a longer column name. Any exception during the query is swallowed and
     * reported as false.
     */
    private boolean isColumnExists(String tableName, String columnName) {
        boolean isExist = false;
        Cursor cursor = null;
        //查询语句，返回一条数据，相当于判空操作
        String checkColumnExistSql = "select * from sqlite_master where name = ? and sql like ?";
        // The surrounding % wildcards make this a substring match, not an exact column lookup.
        String[] selectionArgs = {tableName, "%" + columnName + "%"};
        try {
            cursor = writableDatabase.rawQuery(checkColumnExistSql, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception ignore) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Builds an SQL IN list by quoting each element with sqlEscapeString, after String.valueOf has
     * turned a null into the text null. Example: {"cat","it's"} becomes ",'cat','it''s'" and then
     * ")". Replacing the first comma gives ('cat','it''s'). An empty array leaves only ")".
     */
    private String stringDexToString(String[] s) {
        StringBuilder sb = new StringBuilder();
        for (String string : s) {
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(string)));
        }
        sb.append(")");
        return sb.toString().replaceFirst(",", "(");
    }

    /* 创建表 */
    public void addCustomerTable(String tableName) {
        // The name is used exactly as given, with no hyphen replacement. IF NOT EXISTS makes
        // repeated calls harmless.
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + "(book_id varchar primary key, name varchar, picture varchar,totalCount integer,data varchar);");
    }

    /**
     * Daily plan table "<name>_plan", with one row per day because day is the primary key.
     * Example: "book-1" becomes "book_1_plan".
     */
    public void addListTable(String tableName) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + "(day integer primary key, ids varchar,words varchar, trans varchar,progress varchar,checkTimes integer);");
    }

    /**
     * Word table named after the book, with one row per _id. The data column holds each word's
     * payload as text.
     */
    public void addTable(String tableName) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + "(_id integer primary key, word varchar, data varchar);");

    }

    /**
     * Per-day progress table "<name>_plan_tab". The isSet column here is the one findAllTable
     * later backfills on older tables.
     */
    public void addTablePlan(String tableName) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan_tab";
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + tableName
                + "(day integer primary key,progress integer,isSet boolean);");
    }

    /**
     * Spelling counter, with at most one row per word.
     */
    public void addWordCount() {
        writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS WordSpellCount" + "(word varchar primary key, count integer);");

    }


    /* 清除表 */
    public void clean(String tableName) {
        // Empties the table but keeps its schema. A missing table is a no-op.
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (!exitDataBase(tableName)) {
            return;
        }
        writableDatabase.execSQL("delete from " + tableName);
    }

    /**
     * Empties the "<name>_plan" table of the same book, leaving its word table and _plan_tab table
     * untouched.
     */
    public void cleanPlan(String tableName) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";
        if (!exitDataBase(tableName)) {
            return;
        }
        writableDatabase.execSQL("delete from " + tableName);
    }

    /**
     * Empties only the "<name>_plan_tab" progress table.
     */
    public void cleanTablePlan(String tableName) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan_tab";
        if (!exitDataBase(tableName)) {
            return;
        }
        writableDatabase.execSQL("delete from " + tableName);
    }

    /* 删除 */
    public void delete(String tableName, boolean delMain) {
        // delMain decides only whether the base word table is dropped. The _plan and _plan_tab
        // companions are dropped whenever they exist, so delete(name, false) resets a book's plans
        // but keeps its words.
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (exitDataBase(tableName) && delMain) {
            writableDatabase.execSQL("drop table " + tableName);
        }

        if (exitDataBase(tableName + "_plan")) {
            writableDatabase.execSQL("drop table " + tableName + "_plan");
        }

        if (exitDataBase(tableName + "_plan_tab")) {
            writableDatabase.execSQL("drop table " + tableName + "_plan_tab");
        }
    }

    /**
     * Removes the registry row matching the raw bookId, then drops the book's word table under the
     * hyphen-to-underscore name. exitDataBase applies the same replacement, so the check and the
     * drop refer to the same table.
     */
    public void deleteCustomerWordBook(String bookId) {
        if (exitDataBase("CustomerWordBook")) {
            writableDatabase.delete("CustomerWordBook", "book_id=?", new String[]{bookId});
        }
        if (!exitDataBase(bookId)) {
            return;
        }
        writableDatabase.execSQL("drop table " + bookId.replace("-", "_"));
    }

    /**
     * Removes one day's row from the book's plan table. Other days keep their numbers.
     */
    public void deletePlanList(String tableName, int day) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";

        if (!exitDataBase(tableName)) {
            return;
        }
        writableDatabase.delete(tableName, "day=?", new String[]{String.valueOf(day)});

    }

    /* 查询 */

    /**
     * 检查数据库中是否存在该表
     *
     * @param tableName
     * @return true 存在  false 不存在
     */
    public boolean exitDataBase(String tableName) {
        // Counts sqlite_master entries of type table with exactly this name, after the same hyphen
        // replacement every caller relies on. A count above zero means the table exists.
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?;";
        Cursor cursor = writableDatabase.rawQuery(sql, new String[]{tableName});
        boolean result = false;

        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                result = true;
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Schema upgrade pass over every table in the file. The "_plan_tab" test must come before
     * "_plan", because every "_plan_tab" name also contains "_plan". Progress tables that already
     * have isSet get every set flag reset to false. Those without it gain the column with default
     * false. Plan tables without checkTimes gain it with default 0. Other tables are left alone.
     */
    public void findAllTable() {
        // 获取所有的表名
        Cursor cursor = writableDatabase.rawQuery("select name from sqlite_master where type='table'", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);

            if (name.contains("_plan_tab")) {
                if (isColumnExists(name, "isSet")) {
                    // The name already ends in _plan_tab, so selectTablePlan and upDateTablePlan
                    // use it as is and add no second suffix.
                    List<TablePlan> setTablePlan = selectTablePlan(name);
                    if (setTablePlan != null) {
                        for (int i = 0; i < setTablePlan.size(); i++) {
                            if (setTablePlan.get(i).isSet()) {
                                setTablePlan.get(i).setSet(false);
                                // Written back row by row, keyed by day, so only the isSet flag
                                // changes and progress keeps its value.
                                upDateTablePlan(name, setTablePlan.get(i));
                            }
                        }
                    }
                } else {
                    writableDatabase.execSQL("ALTER TABLE " + name + " ADD COLUMN isSet BOOLEAN NOT NULL DEFAULT false");
                }
            } else if (name.contains("_plan")) {
                if (isColumnExists(name, "checkTimes")) {
                    // 表中已经存在这个列
                } else {
                    // 表中不存在这个列
                    writableDatabase.execSQL("ALTER TABLE " + name + " ADD COLUMN checkTimes INTEGER NOT NULL DEFAULT 0");
                }
            }
        }
        cursor.close();
    }

    /**
     * Returns an empty list, never null, when the registry table is missing or has no rows.
     */
    public List<CustomerWordBook> getCustomerWordBook() {
        List<CustomerWordBook> list = new ArrayList<>();
        if (!exitDataBase("CustomerWordBook")) {
            return list;
        }
        Cursor cursor = writableDatabase.query("CustomerWordBook", null, null, null, null, null, null, null);

        if (cursor == null || cursor.getCount() == 0) {
            return list;
        }
        cursor.moveToFirst();
        do {
            CustomerWordBook data = new CustomerWordBook();
            data.setBook_id(cursor.getString(cursor.getColumnIndex("book_id")));
            data.setName(cursor.getString(cursor.getColumnIndex("name")));
            data.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            data.setTotalCount(cursor.getInt(cursor.getColumnIndex("totalCount")));
            data.setData(cursor.getString(cursor.getColumnIndex("data")));
            list.add(data);

        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Returns null when the registry is missing or the id has no row. Because book_id is the
     * primary key, at most one row can match.
     */
    public CustomerWordBook getCustomerWordBookByID(String id) {
        if (!exitDataBase("CustomerWordBook")) {
            return null;
        }
        CustomerWordBook data = new CustomerWordBook();

        // The four names are given as one comma-joined projection entry. query joins entries with
        // commas, so the SELECT list is the same. book_id is not read back and is filled from the
        // argument instead.
        Cursor cursor = writableDatabase.query("CustomerWordBook", new String[]{"name,picture,totalCount,data"}, "book_id=?", new String[]{id}, null, null, null);

        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        data.setBook_id(id);
        data.setName(cursor.getString(cursor.getColumnIndex("name")));
        data.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
        data.setTotalCount(cursor.getInt(cursor.getColumnIndex("totalCount")));
        data.setData(cursor.getString(cursor.getColumnIndex("data")));
        cursor.close();
        return data;
    }


    /**
     * Looks up one day of "<name>_plan" and returns null when the table or the day is missing.
     */
    public DailyPlan getPlanByName(String tableName, int day) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";

        if (!exitDataBase(tableName)) {
            return null;
        }
        DailyPlan data = new DailyPlan();

        // Every column is selected, so a table without checkTimes still answers the query and
        // reaches the recovery below.
        Cursor cursor = writableDatabase.query(tableName, null, "day=?", new String[]{String.valueOf(day)}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();

        data.setIds(cursor.getString(cursor.getColumnIndex("ids")));
        data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
        data.setProgress(cursor.getString(cursor.getColumnIndex("progress")));
        data.setTrans(cursor.getString(cursor.getColumnIndex("trans")));
        data.setWords(cursor.getString(cursor.getColumnIndex("words")));
        // On a table created before checkTimes existed, getColumnIndex yields -1 and the read
        // throws. The catch adds the column with default 0, so later upDatePlan calls that write
        // checkTimes succeed.
        try {
            data.setCheckTimes(cursor.getInt(cursor.getColumnIndex("checkTimes")));
        } catch (IllegalStateException e) {
            if (!isColumnExists(tableName, "checkTimes")) {
                writableDatabase.execSQL("ALTER TABLE " + tableName + " ADD COLUMN checkTimes INTEGER NOT NULL DEFAULT 0");
                data.setCheckTimes(0);
            }
        }

        cursor.close();
        return data;
    }


    /**
     * Reads one day of "<name>_plan_tab", or returns null when the table or the day is absent.
     */
    public TablePlan getTablePlanByDay(String tableName, int day) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan_tab";
        if (!exitDataBase(tableName)) {
            return null;
        }
        TablePlan data = new TablePlan();

        Cursor cursor = writableDatabase.query(tableName, null, "day=?", new String[]{String.valueOf(day)}, null, null, null);

        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
        data.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        // The boolean was stored through ContentValues as 1 or 0, so only 1 reads as set. If the
        // column is missing, it is added and the flag is left as the new TablePlan had it.
        try {
            int isSet = cursor.getInt(cursor.getColumnIndex("isSet"));
            if (isSet == 1) {
                data.setSet(true);
            } else {
                data.setSet(false);
            }
        } catch (IllegalStateException e) {
            if (!isColumnExists(tableName, "isSet")) {
                writableDatabase.execSQL("ALTER TABLE " + tableName + " ADD COLUMN isSet BOOLEAN NOT NULL DEFAULT false");
            }
        }
        cursor.close();
        return data;
    }

    /**
     * Returns only the first row whose word matches exactly, or null if the table or the word is
     * missing.
     */
    public Word getWordByName(String tableName, String name) {
        // Custom-book names are cut at the first "_VB" so the lookup reaches the book's word
        // table. Example: "CUSTOMER_BOOK_7_VB2" becomes "CUSTOMER_BOOK_7".
        if (tableName.contains("CUSTOMER_BOOK_") && tableName.contains("_VB")) {
            tableName = tableName.substring(0, tableName.indexOf("_VB"));
        }
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }

        if (!exitDataBase(tableName)) {
            return null;
        }
        Word data = new Word();

        Cursor cursor = writableDatabase.query(tableName, new String[]{"_id,word,data"}, "word=?", new String[]{name}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        data.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        data.setWord(cursor.getString(cursor.getColumnIndex("word")));
        data.setData(cursor.getString(cursor.getColumnIndex("data")));
        cursor.close();
        return data;
    }

    /**
     * When the table is missing, it is created as a side effect and null is returned. A word with
     * no row also returns null.
     */
    public WordProgress getWordCount(String name) {
        if (!exitDataBase("WordSpellCount")) {
            addWordCount();
            return null;
        }
        WordProgress data = new WordProgress();

        Cursor cursor = writableDatabase.query("WordSpellCount", new String[]{"word,count"}, "word=?", new String[]{name}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        data.setWord(cursor.getString(cursor.getColumnIndex("word")));
        data.setCount(cursor.getInt(cursor.getColumnIndex("count")));
        cursor.close();
        return data;
    }

    /**
     * The results differ by case: an empty list when the table had to be created, null when the
     * table exists but is empty. Callers must handle both.
     */
    public List<WordProgress> getWordCountList() {
        List<WordProgress> list = new ArrayList<>();

        if (!exitDataBase("WordSpellCount")) {
            addWordCount();
            return list;
        }
        Cursor cursor = writableDatabase.query("WordSpellCount", null, null, null, null, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        do {
            WordProgress data = new WordProgress();
            data.setWord(cursor.getString(cursor.getColumnIndex("word")));
            data.setCount(cursor.getInt(cursor.getColumnIndex("count")));
            list.add(data);
        } while (cursor.moveToNext());
        cursor.close();
        return list;
    }

    /**
     * Inserts each word as its own statement, with no surrounding transaction.
     * SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a word
     * whose _id already exists is skipped and the loop goes on.
     */
    public void insert(String tableName, List<Word> wordList) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (!exitDataBase(tableName)) {
            return;
        }
        for (int i = 0; i < wordList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("_id", wordList.get(i).getId());
            values.put("word", wordList.get(i).getWord());
            values.put("data", wordList.get(i).getData());
            writableDatabase.insert(tableName, null, values);
        }
    }


    /* 插入 */

    public void insertCustomerWordBook(CustomerWordBook data) {
        if (!exitDataBase("CustomerWordBook")) {
            addCustomerTable("CustomerWordBook");
        }
        ContentValues values = new ContentValues();
        values.put("book_id", data.getBook_id());
        values.put("name", data.getName());
        values.put("picture", data.getPicture());
        values.put("totalCount", data.getTotalCount());
        values.put("data", data.getData());

        writableDatabase.insert("CustomerWordBook", null, values);
    }

    /**
     * Does nothing if addListTable has not created "<name>_plan". A day that already has a row is
     * rejected by the primary key, so existing days are changed with the upDatePlan* methods.
     */
    public void insertPlan(String tableName, DailyPlan planData) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";
        if (!exitDataBase(tableName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("day", planData.getDay());
        values.put("ids", planData.getIds());
        values.put("words", planData.getWords());
        values.put("trans", planData.getTrans());
        values.put("progress", planData.getProgress());
        values.put("checkTimes", planData.getCheckTimes());

        writableDatabase.insert(tableName, null, values);
    }

    public void insertTablePlan(String tableName, TablePlan tablePlan) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan_tab";
        if (!exitDataBase(tableName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("day", tablePlan.getDay());
        values.put("progress", tablePlan.getProgress());
        // ContentValues stores the boolean as 1 or 0, which the readers compare against 1.
        values.put("isSet", tablePlan.isSet());

        writableDatabase.insert(tableName, null, values);
    }

    /**
     * Adds a new counter row and creates the table if needed. An existing word is rejected by the
     * primary key and must go through updateWordProgress.
     */
    public void insertWordProgress(String name, int number) {
        if (!exitDataBase("WordSpellCount")) {
            addWordCount();
        }
        ContentValues values = new ContentValues();
        values.put("word", name);
        values.put("count", number);

        writableDatabase.insert("WordSpellCount", null, values);
    }

    /**
     * Only tests whether a registry row with this id exists.
     */
    public boolean isCustomerExist(String name) {
        if (!exitDataBase("CustomerWordBook")) {
            return false;
        }
        Cursor cursor = writableDatabase.query("CustomerWordBook", new String[]{"book_id"}, "book_id=?", new String[]{name}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns every row of the book's word table. The result is null, not an empty list, for a
     * null name, a missing table or a table with no rows. Custom-book names are trimmed at "_VB"
     * as in getWordByName.
     */
    public List<Word> select(String tableName) {
        if (tableName == null) {
            return null;
        }
        if (tableName.contains("CUSTOMER_BOOK_") && tableName.contains("_VB")) {
            tableName = tableName.substring(0, tableName.indexOf("_VB"));
        }
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (!exitDataBase(tableName)) {
            return null;
        }
        List<Word> wordList = new ArrayList<>();
        Cursor cursor = writableDatabase.query(tableName, null, null, null, null, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();

        do {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String word = cursor.getString(cursor.getColumnIndex("word"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            Word listData = new Word(id, word, data);
            wordList.add(listData);
        } while (cursor.moveToNext());
        cursor.close();

        return wordList;
    }

    /**
     * Maps every row of "<name>_plan" into a DailyPlan, in the cursor's order, and returns null
     * when the table is missing or empty. The same checkTimes recovery as getPlanByName is applied
     * inside the loop.
     */
    public List<DailyPlan> selectPlan(String tableName) {
        if (tableName != null) {
            if (tableName.contains("-")) {
                tableName = tableName.replace("-", "_");
            }
        }

        tableName = tableName + "_plan";

        if (!exitDataBase(tableName)) {
            return null;
        }
        List<DailyPlan> planDataList = new ArrayList<>();

        Cursor cursor = writableDatabase.query(tableName, null, null, null, null, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        do {
            DailyPlan data = new DailyPlan();

            data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            data.setIds(cursor.getString(cursor.getColumnIndex("ids")));
            data.setWords(cursor.getString(cursor.getColumnIndex("words")));
            data.setTrans(cursor.getString(cursor.getColumnIndex("trans")));
            data.setProgress(cursor.getString(cursor.getColumnIndex("progress")));
            try {
                data.setCheckTimes(cursor.getInt(cursor.getColumnIndex("checkTimes")));
            } catch (IllegalStateException e) {
                if (!isColumnExists(tableName, "checkTimes")) {
                    writableDatabase.execSQL("ALTER TABLE " + tableName + " ADD COLUMN checkTimes INTEGER NOT NULL DEFAULT 0");
                    data.setCheckTimes(0);
                }
            }
            planDataList.add(data);
        } while (cursor.moveToNext());
        cursor.close();
        return planDataList;
    }

    /**
     * Fetches the rows whose word is in ids, then orders them to follow ids. Example: ids
     * {"b","a"} against rows a,b yields [b, a]. Requested words with no row are left out, and a
     * word repeated in ids appears once per repetition. The cost grows as ids.length times the
     * number of matching rows.
     */
    public List<Word> selectQuery(String tableName, String[] ids) {
        if (tableName != null) {
            if (tableName.contains("-")) {
                tableName = tableName.replace("-", "_");
            }
        }

        if (!exitDataBase(tableName)) {
            return null;
        }
        List<Word> wordList = new ArrayList<>();
        String sql = "select * from " + tableName + " where word in " + stringDexToString(ids);
        // Every value is already inlined and escaped by stringDexToString, so no bind arguments
        // are passed.
        Cursor cursor = writableDatabase.rawQuery(sql, new String[]{});
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        // Column positions are looked up once, outside the nested loops that reread them for every
        // row.
        int idColumn = cursor.getColumnIndex("_id");
        int wordColumn = cursor.getColumnIndex("word");
        int dataColumn = cursor.getColumnIndex("data");

        // keep the order of the requested words, taking only the first matching row for each
        for (int i = 0; i < ids.length; i++) {
            cursor.moveToFirst();
            do {
                String w = cursor.getString(wordColumn);
                // equals is case-sensitive, so a row is taken only when its text is identical to
                // the requested word.
                if (w.equals(ids[i])) {
                    int id = cursor.getInt(idColumn);
                    String word = cursor.getString(wordColumn);
                    String data = cursor.getString(dataColumn);

                    Word listData = new Word(id, word, data);
                    wordList.add(listData);
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wordList;
    }

    /**
     * Accepts either a base name or a full "_plan_tab" name, which lets findAllTable pass names
     * straight from sqlite_master. Returns null when the table is missing or empty.
     */
    public List<TablePlan> selectTablePlan(String tableName) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (!tableName.contains("_plan_tab")) {
            tableName = tableName + "_plan_tab";
        }
        if (!exitDataBase(tableName)) {
            return null;
        }
        List<TablePlan> planDataList = new ArrayList<>();
        Cursor cursor = writableDatabase.query(tableName, null, null, null, null, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        cursor.moveToFirst();
        do {
            TablePlan data = new TablePlan();

            data.setDay(cursor.getInt(cursor.getColumnIndex("day")));
            data.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
            // Same isSet decoding and column backfill as getTablePlanByDay, applied to each row.
            try {
                int isSet = cursor.getInt(cursor.getColumnIndex("isSet"));
                if (isSet == 1) {
                    data.setSet(true);
                } else {
                    data.setSet(false);
                }
            } catch (IllegalStateException e) {
                if (!isColumnExists(tableName, "isSet")) {
                    writableDatabase.execSQL("ALTER TABLE " + tableName + " ADD COLUMN isSet BOOLEAN NOT NULL DEFAULT false");
                }
            }
            planDataList.add(data);
        } while (cursor.moveToNext());
        cursor.close();
        return planDataList;
    }

    /* 更新 */

    public void upDateCustomerBook(CustomerWordBook bookData) {
        if (!exitDataBase("CustomerWordBook")) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", bookData.getName());
        values.put("picture", bookData.getPicture());
        values.put("totalCount", bookData.getTotalCount());
        values.put("data", bookData.getData());

        writableDatabase.update("CustomerWordBook", values, "book_id=?", new String[]{bookData.getBook_id()});
    }

    /**
     * Changes only progress and checkTimes for the plan's day. The word lists and translations
     * stay as they are.
     */
    public void upDatePlan(String tableName, DailyPlan planData) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";

        if (!exitDataBase(tableName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("progress", planData.getProgress());
        values.put("checkTimes", planData.getCheckTimes());
        writableDatabase.update(tableName, values, "day=?", new String[]{String.valueOf(planData.getDay())});
    }

    /**
     * Replaces a day's ids, words and trans together, leaving progress and checkTimes as they
     * were.
     */
    public void upDatePlanNewWord(String tableName, DailyPlan planData) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";
        if (!exitDataBase(tableName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("words", planData.getWords());
        values.put("ids", planData.getIds());
        values.put("trans", planData.getTrans());

        writableDatabase.update(tableName, values, "day=?", new String[]{String.valueOf(planData.getDay())});
    }

    /**
     * Like upDatePlanNewWord, but keeps the stored ids and replaces only words and trans.
     */
    public void upDatePlanTrans(String tableName, DailyPlan planData) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        tableName = tableName + "_plan";
        if (!exitDataBase(tableName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("words", planData.getWords());
        values.put("trans", planData.getTrans());

        writableDatabase.update(tableName, values, "day=?", new String[]{String.valueOf(planData.getDay())});
    }

    /**
     * Accepts a base name or a full "_plan_tab" name, like selectTablePlan. Writes progress and
     * the set flag for the given day.
     */
    public void upDateTablePlan(String tableName, TablePlan tablePlan) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (!tableName.contains("_plan_tab")) {
            tableName = tableName + "_plan_tab";
        }
        if (!exitDataBase(tableName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("progress", tablePlan.getProgress());
        values.put("isSet", tablePlan.isSet());
        writableDatabase.update(tableName, values, "day=?", new String[]{String.valueOf(tablePlan.getDay())});
    }

    /**
     * Updates only the data column, matched by each word's _id. Ids with no row are ignored, and
     * no rows are inserted.
     */
    public void update(String tableName, List<Word> wordList) {
        if (tableName.contains("-")) {
            tableName = tableName.replace("-", "_");
        }
        if (!exitDataBase(tableName)) {
            return;
        }
        for (int i = 0; i < wordList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("data", String.valueOf(wordList.get(i).getData()));
            writableDatabase.update(tableName, values, "_id=?", new String[]{String.valueOf(wordList.get(i).getId())});
        }
    }

    /**
     * Matches by word and changes only the count. A word with no row is not created here, so
     * insertWordProgress must run first.
     */
    public void updateWordProgress(WordProgress data) {
        if (!exitDataBase("WordSpellCount")) {
            addWordCount();
        }
        ContentValues values = new ContentValues();
        values.put("count", data.getCount());
        writableDatabase.update("WordSpellCount", values, "word=?", new String[]{data.getWord()});
    }


    /**
     * Keeps the days before the given day and removes that day and every later one. Example: day 5
     * leaves rows 1 to 4. Because day is an int, the value is concatenated as a plain numeric
     * literal.
     */
    public void cleanPlan(String tableNamePlan, int day) {
        if (tableNamePlan.contains("-")) {
            tableNamePlan = tableNamePlan.replace("-", "_");
        }
        tableNamePlan = tableNamePlan + "_plan";
        if (!exitDataBase(tableNamePlan)) {
            return;
        }
        writableDatabase.execSQL("delete from " + tableNamePlan + " where day >= " + day);
    }
}
