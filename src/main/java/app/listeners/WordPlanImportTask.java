/*
 * Imports a word book into local tables and splits it into daily study plans; it is a Runnable
 * meant to run off the main thread. On the local path it reads every row of word.db, decodes their
 * Base64 data and inserts them into a per-book word table. It then orders the parsed beans as the
 * activity chose and writes one DailyPlan per chunk into a per-book plan table. All settings are
 * read from activity fields, and pageIndex, sortMode and dailyPlan are written back to them. Those
 * fields must be set before run starts and left alone while it runs.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * With fromLocalDb, builds the word table and daily plans from word.db and then sends message 0;
 * otherwise it only calls startOssUpload.
 */
public final class WordPlanImportTask implements Runnable {
    public final WordPlanSettingActivity activity;
    public final boolean fromLocalDb;

    public WordPlanImportTask(WordPlanSettingActivity activity, boolean fromLocalDb) {
        this.activity = activity;
        this.fromLocalDb = fromLocalDb;
    }

    @Override
    public void run() {
        WordPlanSettingActivity act = activity;

        if (fromLocalDb) {

            // The file is deleted once read, so its rows are imported only once.
            String path = act.getFilesDir().getAbsolutePath() + "/word.db";
            // The word table for bookId is added before the file is read, so it exists even when
            // reading fails.
            DBManager.getInstance(act).addTable(act.bookId);

            final ArrayList<Word> words = new ArrayList<>();
            try {

                // If opening, querying or reading throws, the catch only prints the trace and
                // words keeps whatever rows were read so far.
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
                Cursor cursor = db.query("word", null, null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        // Columns are read by position, so the table must keep the order id, word,
                        // data.
                        Word word = new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
                        words.add(word);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                File f = new File(path);
                if (f.isFile()) {
                    f.delete();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty result also calls startOssUpload, but the method still continues with no
            // words and still sends message 0.
            if (words.size() == 0) {
                // startOssUpload runs here on the task's thread, and the task continues after it
                // returns.
                WordPlanSettingActivity.startOssUpload(act);
            }

            java.util.List<WordLocalBean> wordBeans = new ArrayList<>();
            // Base64.decode throws IllegalArgumentException on malformed input, and no catch
            // surrounds this loop, so one bad row ends run with an exception.
            for (int i = 0; i < words.size(); i++) {
                // setData overwrites the Base64 text, so the rows inserted below hold the decoded
                // data. The bytes are decoded with the platform default charset.
                String dataDeEncode = new String(Base64.decode(words.get(i).getData(), Base64.DEFAULT));
                words.get(i).setData(dataDeEncode);
                // words keeps the decoded rows for the table insert and wordBeans the parsed beans
                // for planning; both are in file order until the sort below.
                WordLocalBean wordLocalBean = androidx.appcompat.widget.SharedCalls.readWordData(words.get(i), WordLocalBean.class);
                wordBeans.add(wordLocalBean);
            }
            // All rows are inserted in one call before sorting, so the word table keeps the file's
            // order while the plans follow the chosen order.
            DBManager.getInstance(act).insert(act.bookId, words);
            try {
                // A fixed half-second pause follows the insert; an interrupt only prints the trace
                // and the task goes on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // pageIndex comes from the first word only: its first multi_tran entry whose country
            // code contains languageCode. It is then used for every word below. With no match it
            // keeps its previous value.
            if (wordBeans.size() > 0 && wordBeans.get(0).getMulti_tran() != null) {
                for (int i = 0; i < wordBeans.get(0).getMulti_tran().size(); i++) {
                    // Every entry checked must have a non-null country code, since contains is
                    // called on it.
                    if (wordBeans.get(0).getMulti_tran().get(i).getCountry_code()
                            .contains(act.languageCode)) {
                        act.pageIndex = i;
                        break;
                    }
                }
            }


            // Order: 2 shuffles, 1 sorts with compareWordsFrom, and any other value sorts by
            // frequency.
            if (act.selectedIndex == 2) {
                // shuffle uses the library's default random source, so the order differs on each
                // import.
                Collections.shuffle(wordBeans);
            } else if (act.selectedIndex == 1) {
                // The raw Comparator casts both elements to WordLocalBean and passes 0 with the
                // two word strings to the activity's compareWordsFrom.
                Collections.sort(wordBeans, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        WordLocalBean word1 = (WordLocalBean) o1;
                        WordLocalBean word2 = (WordLocalBean) o2;
                        return act.compareWordsFrom(
                                0,
                                word1.getWord(),
                                word2.getWord()
                        );
                    }
                });
            } else {
                Collections.sort(wordBeans, new FrequencyComparator());
            }

            DBManager.getInstance(act).addListTable(act.bookId);
            // index counts the words in the current chunk and returns to 0 whenever a plan is
            // flushed, at the same moment the three builders are cleared.
            int index = 0;
            StringBuilder word = new StringBuilder();
            StringBuilder translation = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (int j = 0; j < wordBeans.size(); j++) {
                // Each of word, translation and ids gets exactly one "/"-terminated entry per
                // word, so the three strings stay aligned. For example, two words give "a/b/".
                word.append(wordBeans.get(j).getWord()).append("/");
                boolean flag = false;
                // Only the first "en" entry is checked. Its first line is kept, and when that line
                // has no digit the second line is joined to it without "1.". For example, "n.\n1.
                // a fruit" becomes "n. a fruit/".
                if (act.languageCode.equals("en")) {
                    if (wordBeans.get(j).getMulti_tran() != null) {
                        for (int k = 0; k < wordBeans.get(j).getMulti_tran().size(); k++) {

                            // This uses equals, unlike the contains used for pageIndex, so only a
                            // code of exactly en matches.
                            if (wordBeans.get(j).getMulti_tran().get(k).getCountry_code().equals("en")) {

                                if (!wordBeans.get(j).getMulti_tran().get(k).getTran().equals("")) {
                                    // Lines are split on \n only, so text with \r\n keeps a \r at
                                    // the end of each line.
                                    String[] tran = wordBeans.get(j).getMulti_tran().get(k).getTran().split("\n");
                                    if (tran.length > 1) {

                                        // With a digit in the first line, only that line is kept,
                                        // for example "1. a fruit\n2. a tree" gives "1. a fruit/".
                                        if (!Pattern.compile("[0-9]").matcher(tran[0]).find()) {
                                            // replace removes every "1." in the second line, not
                                            // only a leading one, and the two lines are joined
                                            // without adding a space.
                                            translation.append(tran[0])
                                                    .append(tran[1].replace("1.", ""))
                                                    .append("/");
                                        } else {
                                            translation.append(tran[0]).append("/");
                                        }
                                    } else {
                                        // A one-line translation is replaced by the word itself.
                                        translation.append(wordBeans.get(j).getWord()).append("/");
                                    }
                                    flag = true;
                                    break;
                                }
                                // The search stops at the first "en" entry even when its text is
                                // empty, and the word is used instead.
                                break;
                            }
                        }
                    }
                    if (!flag) {
                        translation.append(wordBeans.get(j).getWord()).append("/");
                    }
                } else {
                    // Without multi_tran the plain tran is used, so words of one book can mix both
                    // sources.
                    if (wordBeans.get(j).getMulti_tran() == null) {
                        translation.append(wordBeans.get(j).getTran()).append("/");
                    } else {
                        // Every word's multi_tran must have an entry at pageIndex.
                        translation.append(wordBeans.get(j).getMulti_tran().get(act.pageIndex)
                                .getTran()).append("/");
                    }
                }

                // Ids are appended last, so a flushed plan's ids list exactly the words and
                // translations that plan holds.
                ids.append(wordBeans.get(j).getId()).append("/");
                index++;
                // Words are cut into plans of startIndex words in dictation mode and of
                // dailyWordCount words otherwise. The last word flushes a short final plan. For
                // example, 25 words at 10 a day give plans of 10, 10 and 5 on days sortMode, +1
                // and +2. A size of 0 or less is never reached, so everything goes into one plan.
                if (act.isDictation) {
                    // Equality is tested before the last-word check, so a final chunk that is
                    // exactly full is flushed once, by this branch. For example, 20 words with
                    // startIndex 10 give two plans, not three.
                    if (index == act.startIndex) {
                        act.dailyPlan = new DailyPlan();
                        act.dailyPlan.setDay(act.sortMode);
                        act.dailyPlan.setWords(word.toString());
                        act.dailyPlan.setTrans(translation.toString());
                        act.dailyPlan.setIds(ids.toString());
                        // dailyPlan is set on the activity before insertPlan, so after run it
                        // holds the last plan written.
                        DBManager.getInstance(act).insertPlan(act.bookId, act.dailyPlan);

                        word.delete(0, word.length());
                        translation.delete(0, translation.length());
                        ids.delete(0, ids.length());
                        // sortMode keeps counting from its value on entry, so plan days follow on
                        // from any earlier ones.
                        act.sortMode++;
                        index = 0;
                    } else if (j == wordBeans.size() - 1) {
                        act.dailyPlan = new DailyPlan();
                        act.dailyPlan.setDay(act.sortMode);
                        act.dailyPlan.setWords(word.toString());
                        act.dailyPlan.setTrans(translation.toString());
                        act.dailyPlan.setIds(ids.toString());
                        DBManager.getInstance(act).insertPlan(act.bookId, act.dailyPlan);

                        word.delete(0, word.length());
                        translation.delete(0, translation.length());
                        ids.delete(0, ids.length());
                        act.sortMode++;
                        index = 0;
                    }
                } else {

                    // This is the same cut using dailyWordCount. When dailyWordCount exceeds the
                    // number of words, every word goes into one plan on day sortMode.
                    if (index == act.dailyWordCount) {
                        act.dailyPlan = new DailyPlan();
                        act.dailyPlan.setDay(act.sortMode);
                        act.dailyPlan.setWords(word.toString());
                        act.dailyPlan.setTrans(translation.toString());
                        act.dailyPlan.setIds(ids.toString());
                        DBManager.getInstance(act).insertPlan(act.bookId, act.dailyPlan);

                        word.delete(0, word.length());
                        translation.delete(0, translation.length());
                        ids.delete(0, ids.length());
                        act.sortMode++;
                        index = 0;
                    } else if (j == wordBeans.size() - 1) {
                        act.dailyPlan = new DailyPlan();
                        act.dailyPlan.setDay(act.sortMode);
                        act.dailyPlan.setWords(word.toString());
                        act.dailyPlan.setTrans(translation.toString());
                        act.dailyPlan.setIds(ids.toString());
                        DBManager.getInstance(act).insertPlan(act.bookId, act.dailyPlan);

                        word.delete(0, word.length());
                        translation.delete(0, translation.length());
                        ids.delete(0, ids.length());
                        act.sortMode++;
                        index = 0;
                    }
                }
            }
            // Sent only after every plan has been inserted.
            act.finishHandler.sendEmptyMessage(0);

        } else {
            // Off the local path, no tables or plans are touched and no message is sent; only
            // startOssUpload runs.
            WordPlanSettingActivity.startOssUpload(act);
        }
    }
}
