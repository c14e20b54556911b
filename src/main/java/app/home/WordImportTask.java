/*
 * Imports a word book. With replaceData, it copies every row of the word table in word.db from the
 * files directory, deletes that file, and replaces the book's table with the rows. Each row's
 * Base64 data is decoded into JSON and parsed into a WordLocalBean. When dayOffset is 0, the beans
 * are also regrouped into daily plans of wordDayMission words each. It then saves the total count,
 * starts DailyPlanResetTask on a new thread and dismisses the loading dialog. Without replaceData
 * it hands off to HomeFragment.downloadBook. It reads and writes the fragment's tranIndex,
 * currentDay and dayOffset.
 */
package app.home;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

    /**
     * 单词书导入任务
     */
    public final class WordImportTask implements Runnable {
        public final HomeFragment host;
        public final boolean replaceData;
        public final String tableName;
        public final String filePath;

        public WordImportTask(HomeFragment host, boolean replaceData, String tableName, String filePath) {
            this.host = host;
            this.replaceData = replaceData;
            this.tableName = tableName;
            this.filePath = filePath;
        }

        @Override
        public final void run() {
            HomeFragment fragment = host;
            if (replaceData) {
                String dbPath = fragment.getContext().getFilesDir().getAbsolutePath() + "/word.db";
                // Makes sure the book's table exists before rows are cleared and inserted.
                DBManager.getInstance(fragment.getContext()).addTable(tableName);
                // Must find the book: wordBook is dereferenced later when plans are split and when
                // the count is saved.
                EnglishWordBook wordBook = fragment.bookDao.getDataByName(tableName);

                ArrayList<Word> words = new ArrayList<>();
                try {
                    // If word.db is missing, this creates an empty file; the query then throws and
                    // the import stops in the catch block.
                    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                    Cursor cursor = db.query("word", null, null, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        do {
                            // Columns are read by position: an int id, then two strings.
                            Word word = new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
                            words.add(word);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // The source file is deleted only after every row has been copied into memory.
                    final File dbFile = new File(dbPath);
                    if (dbFile.isFile()) {
                        dbFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.uiHandler.sendEmptyMessage(HomeFragment.DISMISS_LOADING_DIALOG);
                    return;
                }

                // Clears the table first, so a re-import replaces the rows instead of adding to
                // them.
                DBManager.getInstance(fragment.getContext()).clean(tableName);
                ArrayList<WordLocalBean> beans = new ArrayList<>();
                for (int i = 0; i < words.size(); i++) {
                    // Rows with null data are still inserted and counted in totalWords, but they
                    // get no bean, so they never appear in a plan.
                    if (words.get(i).getData() != null) {
                        // The decoded bytes are turned into text with the platform default
                        // charset.
                        byte[] decodedData = Base64.decode(words.get(i).getData(), Base64.DEFAULT);
                        String jsonData = new String(decodedData);
                        words.get(i).setData(jsonData);
                        WordLocalBean bean = androidx.appcompat.widget.SharedCalls.readWordData(words.get(i), WordLocalBean.class);
                        beans.add(bean);
                    }
                }
                // The inserted words carry the decoded JSON in data, not the Base64 text, because
                // setData replaced it above.
                DBManager.getInstance(fragment.getContext()).insert(tableName, words);

                // The translation index comes from the first bean only. It is the first multi_tran
                // entry whose country code contains the language; for example, "zh" matches
                // "zh-CN" at index 2, and 2 is then used for every word. If nothing matches,
                // tranIndex keeps its earlier value.
                if (beans.size() > 0) {
                    if (beans.get(0).getMulti_tran() != null) {
                        for (int i = 0; i < beans.get(0).getMulti_tran().size(); i++) {
                            if (beans.get(0).getMulti_tran().get(i).getCountry_code().contains(fragment.language)) {
                                fragment.tranIndex = i;
                                break;
                            }
                        }
                    }
                }

                int totalWords = words.size();

                // Plans are rebuilt only when dayOffset is 0. Otherwise the offset is used up by
                // resetting it, and the stored plans stay untouched.
                if (fragment.dayOffset == 0) {
                    DBManager.getInstance(fragment.getContext()).addListTable(tableName);
                    StringBuilder wordString = new StringBuilder();
                    StringBuilder transString = new StringBuilder();
                    StringBuilder idString = new StringBuilder();
                    DBManager.getInstance(fragment.getContext()).cleanPlan(tableName);
                    int count = 0;
                    for (int i = 0; i < beans.size(); i++) {
                        // Each plan field is a "/"-joined list with a trailing "/", for example
                        // "apple/banana/". The three fields line up by position.
                        wordString.append(beans.get(i).getWord()).append("/");
                        idString.append(beans.get(i).getId()).append("/");
                        // For English, only the first "en" entry is considered. If its text spans
                        // several lines and the first line has no digit, the first two lines are
                        // joined with "1." removed, so "fruit\n1. tree" becomes "fruit tree". If
                        // the first line has a digit, only that line is kept.
                        if (fragment.language.equals("en")) {
                            boolean find = false;
                            for (int j = 0; beans.get(i).getMulti_tran() != null && j < beans.get(i).getMulti_tran().size(); j++) {
                                if (beans.get(i).getMulti_tran().get(j).getCountry_code().equals("en")) {
                                    if (!beans.get(i).getMulti_tran().get(j).getTran().equals("")) {
                                        find = true;
                                        String trans = beans.get(i).getMulti_tran().get(j).getTran();
                                        String[] splits = trans.split("\n");
                                        if (splits.length > 1) {
                                            Pattern pattern = Pattern.compile("[0-9]");
                                            Matcher matcher = pattern.matcher(splits[0]);
                                            boolean flag = matcher.find();
                                            if (!flag) {
                                                transString.append(splits[0]).append(splits[1].replace("1.", "")).append("/");
                                            } else {
                                                transString.append(splits[0]).append("/");
                                            }
                                        } else {
                                            // A one-line English entry falls back to the bean's
                                            // own tran, not the multi_tran text.
                                            transString.append(beans.get(i).getTran()).append("/");
                                        }
                                        break;
                                    }
                                    // Any "en" entry with empty text also ends the search, leaving
                                    // find false so the bean's tran is used.
                                    break;
                                }
                            }
                            if (!find) {
                                transString.append(beans.get(i).getTran()).append("/");
                            }
                        } else {
                            // Other languages use the entry at tranIndex. They fall back to the
                            // bean's tran when the list is missing or shorter than that index.
                            if (beans.get(i).getMulti_tran() == null || fragment.tranIndex >= beans.get(i).getMulti_tran().size()) {
                                transString.append(beans.get(i).getTran()).append("/");
                            } else {
                                transString.append(beans.get(i).getMulti_tran().get(fragment.tranIndex).getTran()).append("/");
                            }
                        }
                        count = count + 1;
                        // A plan is written every wordDayMission words and once more for the last
                        // bean. For example, 25 beans with a mission of 10 give plans of 10, 10
                        // and 5 words on three consecutive days. A mission of 0 or less never
                        // matches, so all words go into one plan.
                        if (count == wordBook.getWordDayMission() || i == beans.size() - 1) {
                            count = 0;
                            DailyPlan dailyPlan = new DailyPlan();
                            // currentDay continues from the fragment's value and is not reset
                            // here, so the first plan's day number depends on it.
                            dailyPlan.setDay(fragment.currentDay);
                            dailyPlan.setWords(wordString.toString());
                            dailyPlan.setTrans(transString.toString());
                            dailyPlan.setIds(idString.toString());
                            DBManager.getInstance(fragment.getContext()).insertPlan(tableName, dailyPlan);
                            // The builders are emptied so the next day starts fresh.
                            wordString.delete(0, wordString.length());
                            transString.delete(0, transString.length());
                            idString.delete(0, idString.length());
                            fragment.currentDay = fragment.currentDay + 1;
                        }
                    }
                } else {
                    fragment.dayOffset = 0;
                }

                // The total counts every copied row, including those without data.
                wordBook.setTotalCount(totalWords);
                fragment.bookDao.upData(wordBook);
                // The dialog is dismissed right away, without waiting for the reset thread to
                // finish.
                new Thread(new DailyPlanResetTask(fragment)).start();
                fragment.uiHandler.sendEmptyMessage(HomeFragment.DISMISS_LOADING_DIALOG);
            } else {
                HomeFragment.downloadBook(fragment, tableName, filePath);
            }
        }
    }
