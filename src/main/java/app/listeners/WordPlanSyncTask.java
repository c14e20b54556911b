/*
 * Saves the chosen word book's settings, then rebuilds its daily plan table and word table from
 * the locally stored words. The activity supplies every input, and its localBooks, dailyPlan and
 * sortMode fields are overwritten as the work proceeds. Words are reordered, grouped into
 * slash-separated daily chunks that are written as plan rows, and then all copied into the book's
 * word table. The finish handler is signalled only after both tables are filled.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import json.JsonHelper;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class WordPlanSyncTask implements Runnable {
    public final WordPlanSettingActivity activity;

    public WordPlanSyncTask(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /**
         * 保存词书并生成每日计划
         */
        WordPlanSettingActivity act = activity;
        // localBooks is replaced with a fresh list of all stored words and is shuffled or sorted
        // in place below, so the activity's field ends up in plan order.
        act.localBooks = act.localWordBookDao.getAllData();
        /**
         * 词书
         */
        EnglishWordBook book = act.englishWordBookDao.getDataByName(act.bookId);
        // A missing book record is created with zero progress and day count; an existing one keeps
        // its picture but has its progress, day count and new-day flag reset, so rebuilding the
        // plan restarts the book.
        if (book == null) {
            EnglishWordBook bean = new EnglishWordBook();
            bean.setBook_id(act.bookId);
            bean.setName(act.bookName);
            bean.setPicture(act.bookPicUrl);
            bean.setProgress(0);
            bean.setVersion(act.version);
            bean.setDiction(act.isDictation);
            bean.setTotalCount(act.wordCount);
            bean.setTotalDay(0);
            bean.setNewDay(true);
            bean.setOss("");
            bean.setWordDayMission(act.dailyWordCount);
            act.englishWordBookDao.insertData(bean);
        } else {
            book.setWordDayMission(act.dailyWordCount);
            book.setName(act.bookName);
            book.setDiction(act.isDictation);
            book.setTotalCount(act.wordCount);
            book.setVersion(act.version);
            book.setProgress(0);
            book.setTotalDay(0);
            book.setNewDay(true);
            act.englishWordBookDao.upData(book);
        }

        // selectedIndex 2 shuffles, 1 sorts with the activity's compareWordsFrom in mode 0, and
        // any other value keeps the order from getAllData.
        if (act.selectedIndex == 2) {
            //随机排序
            Collections.shuffle(act.localBooks);
        } else if (act.selectedIndex == 1) {
            Collections.sort(act.localBooks, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    LocalWordBook bean1 = (LocalWordBook) o1;
                    LocalWordBook bean2 = (LocalWordBook) o2;

                    return act.compareWordsFrom(
                            0,
                            bean1.getWord(),
                            bean2.getWord()
                    );
                }
            });
        }
        /**
         * 已有计划表时先删除
         */
        if (DBManager.getInstance(act).exitDataBase(act.bookId + "_plan")) {
            DBManager.getInstance(act).delete(act.bookId, true);
        }
        // Any old plan table has been dropped by this point, so the new table holds only the rows
        // inserted below.
        DBManager.getInstance(act).addListTable(act.bookId);
        // index counts the words in the current chunk. The three builders collect that chunk's
        // words, translations and ids, each followed by a slash, so their entries line up by
        // position.
        int index = 0;
        StringBuilder word = new StringBuilder();
        StringBuilder translation = new StringBuilder();
        StringBuilder ids = new StringBuilder();

        // With no stored words, no plan rows are written and the word table below is created
        // empty.
        for (int j = 0; j < act.localBooks.size(); j++) {
            word.append(act.localBooks.get(j).getWord()).append("/");
            WordLocalBean wordLocalBean = JsonHelper.fromJson(
                    JsonHelper.decode(act.localBooks.get(j).getData()),
                    WordLocalBean.class
            );
            boolean flag = false;
            // For English, the first multi_tran entry with country code "en" is used. The loop
            // stops at that entry even when its text is empty, and in that case the word itself is
            // used.
            if (act.languageCode.equals("en")) {
                if (wordLocalBean.getMulti_tran() != null) {
                    for (int k = 0; k < wordLocalBean.getMulti_tran().size(); k++) {

                        if (wordLocalBean.getMulti_tran().get(k).getCountry_code().equals("en")) {

                            if (!wordLocalBean.getMulti_tran().get(k).getTran().equals("")) {
                                String[] tran = wordLocalBean.getMulti_tran().get(k).getTran().split("\n");
                                if (tran.length > 1) {

                                    // With two or more lines, a first line with no digit is joined
                                    // to the second line with "1." removed; for example
                                    // "n.\n1.apple" gives "n.apple". A first line containing a
                                    // digit is used alone.
                                    if (!Pattern.compile("[0-9]").matcher(tran[0]).find()) {
                                        translation.append(tran[0])
                                                .append(tran[1].replace("1.", ""))
                                                .append("/");
                                    } else {
                                        translation.append(tran[0]).append("/");
                                    }
                                } else {
                                    // A single-line text is not used; the word stands in as its
                                    // translation.
                                    translation.append(wordLocalBean.getWord()).append("/");
                                }
                                flag = true;
                                break;
                            }
                            break;
                        }
                    }
                }
                if (!flag) {
                    translation.append(wordLocalBean.getWord()).append("/");
                }
            } else {
                if (wordLocalBean.getMulti_tran() == null || act.pageIndex >= wordLocalBean.getMulti_tran().size()) {
                    translation.append(wordLocalBean.getTran()).append("/");
                } else {
                    // pageIndex is not computed here; a word with no entry at the activity's
                    // current value uses its plain tran.
                    translation.append(wordLocalBean.getMulti_tran()
                            .get(act.pageIndex).getTran()).append("/");
                }
            }
            ids.append(act.localBooks.get(j).getId()).append("/");
            index++;
            // Chunks close at startIndex words when isDictation is set, otherwise at
            // dailyWordCount, and the last word flushes any shorter remainder. Example: 25 words
            // with a size of 10 give rows of 10, 10 and 5 words on days sortMode, sortMode+1 and
            // sortMode+2.
            if (act.isDictation) {
                if (index == act.startIndex) {
                    act.dailyPlan = new DailyPlan();
                    // sortMode serves as the day number and grows by one per stored row, so its
                    // value on entry sets the first day.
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
                } else if (j == act.localBooks.size() - 1) {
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
                } else if (j == act.localBooks.size() - 1) {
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

        // The word table receives every word in plan order, with each row's id, word and raw data
        // unchanged.
        DBManager.getInstance(act).addTable(act.bookId);
        ArrayList<Word> words = new ArrayList<>();
        for (int j = 0; j < act.localBooks.size(); j++) {
            Word insertWord = new Word(act.localBooks.get(j).getId(), act.localBooks.get(j).getWord(), act.localBooks.get(j).getData());
            words.add(insertWord);
        }
        DBManager.getInstance(act).insert(act.bookId, words);
        try {
            // The finish message is sent after a 500 ms pause; an interrupt only prints its stack
            // trace, and the message is still sent.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Message 0 is handled on the finish handler's own thread, not on the thread running this
        // task.
        act.finishHandler.sendEmptyMessage(0);
    }
}
