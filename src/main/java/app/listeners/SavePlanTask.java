/*
 * Saves the chosen plan settings for a word book and rebuilds its daily plan table. It inserts or
 * updates the book row, then loads the words of the base book, which is the id before any "_VB"
 * suffix. The words are shuffled, sorted or left in order, then split into days, and each day
 * becomes one DailyPlan of "/"-joined words, meanings and ids. After a 500 ms pause it posts
 * message 0 to finishHandler.
 */
package app.listeners;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import locale.LocaleUtil;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * 保存单词书设置，并按每日任务量生成学习计划表
 */
public final class SavePlanTask implements Runnable {

    public final WordPlanSettingActivity activity;

    public SavePlanTask(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EnglishWordBook wordBook = activity.englishWordBookDao.getDataByName(activity.bookId);
        // 如果数据库对应的字典不存在
        if (wordBook == null) {
            EnglishWordBook wordBook_new = new EnglishWordBook();
            wordBook_new.setBook_id(activity.bookId);
            wordBook_new.setName(activity.bookName);
            wordBook_new.setPicture(activity.bookPicUrl);
            wordBook_new.setProgress(0);
            wordBook_new.setVersion(activity.version);
            wordBook_new.setDiction(activity.isDictation);
            wordBook_new.setTotalCount(activity.wordCount);
            wordBook_new.setTotalDay(0);
            wordBook_new.setNewDay(true);
            wordBook_new.setOss("");
            wordBook_new.setWordDayMission(activity.dailyWordCount);
            activity.englishWordBookDao.insertData(wordBook_new);
            // 如果数据库已存在该字典，修改设置
        } else {
            // An existing row gets the new settings, but its picture and oss fields are left
            // unchanged.
            wordBook.setWordDayMission(activity.dailyWordCount);
            wordBook.setName(activity.bookName);
            wordBook.setDiction(activity.isDictation);
            wordBook.setTotalCount(activity.wordCount);
            wordBook.setVersion(activity.version);
            // Both branches reset progress, totalDay and the new-day flag, so the saved plan
            // starts again from day 0.
            wordBook.setProgress(0);
            wordBook.setTotalDay(0);
            wordBook.setNewDay(true);
            activity.englishWordBookDao.upData(wordBook);
        }

        String realBookId;
        // Example: "ABC_VB2" reads its words from "ABC", while the plan table is still keyed by
        // the full bookId.
        if (activity.bookId.contains("_VB")) {
            realBookId = activity.bookId.substring(0,
                    activity.bookId.indexOf("_VB"));
        } else {
            realBookId = activity.bookId;
        }

        // 从本地获取所有单词列表
        DBManager helper = DBManager.getInstance(activity);
        List<Word> list = helper.select(realBookId);

        // 如果选择随机模式，对单词列表进行随机排序
        if (activity.selectedIndex == 2) {
            Collections.shuffle(list);
            // 如果选择listed模式，对单词列表进行列表顺序排序
        } else if (activity.selectedIndex == 1) {
            Collections.sort(list, (word, t1) ->
                    activity.compareWordsFrom(0, word.getWord(),
                            t1.getWord()));
        }

        // 如果单词工作表已存在，删除已有的工作表
        if (helper.exitDataBase(activity.bookId + "_plan")) {
            helper.delete(activity.bookId, false);
        }
        // 创建学习计划表单
        helper.addListTable(activity.bookId);
        StringBuilder wordSingle = new StringBuilder();
        StringBuilder wordMeaning = new StringBuilder();
        StringBuilder wordId = new StringBuilder();
        int countPerDay = 0;
        for (int i = 0; i < list.size(); i++) {
            wordSingle.append(list.get(i).getWord()).append("/");
            WordLocalBean wordLocalBean = androidx.appcompat.widget.SharedCalls.readWordData(list.get(i),
                    WordLocalBean.class);
            boolean haveEnglish = false;
            // English uses the first multi_tran entry coded "en". Several lines with no digit in
            // the first give first line plus second without "1.", a digit keeps the first line
            // alone, and one line falls back to appendTranslation. An "en" entry with empty text
            // ends the search and also falls back.
            if (activity.languageCode.equals("en")) {
                if (wordLocalBean.getMulti_tran() != null) {
                    for (int t = 0; t < wordLocalBean.getMulti_tran().size(); t++) {
                        if (wordLocalBean.getMulti_tran().get(t).getCountry_code().equals("en")) {
                            if (!wordLocalBean.getMulti_tran().get(t).getTran().equals("")) {
                                String[] tran = wordLocalBean.getMulti_tran().get(t).getTran().split("\\n");
                                if (tran.length > 1) {
                                    // Example: "noun\n1. a pet" has no digit in its first line and
                                    // is stored as "noun a pet/".
                                    if (!Pattern.compile("[0-9]").matcher(tran[0]).find()) {
                                        wordMeaning.append(tran[0]).append(tran[1].replace("1.", "")).
                                                append("/");
                                    } else {
                                        wordMeaning.append(tran[0]).append("/");
                                    }
                                } else {
                                    LocaleUtil.appendTranslation(wordLocalBean, wordMeaning, "/");
                                }
                                haveEnglish = true;
                                break;
                            }
                            break;
                        }
                    }
                }
                if (!haveEnglish) {
                    LocaleUtil.appendTranslation(wordLocalBean, wordMeaning, "/");
                }
            } else {
                if (wordLocalBean.getMulti_tran() == null || activity.pageIndex >= wordLocalBean.getMulti_tran().size()) {
                    wordMeaning.append(wordLocalBean.getTran()).append("/");
                } else {
                    // Other languages take the multi_tran entry at activity.pageIndex, or the
                    // plain tran when multi_tran is null or has no entry there.
                    wordMeaning.append(wordLocalBean.getMulti_tran().get(activity.pageIndex).
                            getTran()).append("/");
                }
            }

            wordId.append(list.get(i).getId()).append("/");
            countPerDay++;

            // 循环如果到达每日单词数或最后一日单词，
            // 将当日新词单词、释义、id导入学习计划表中
            if ((activity.isDictation && countPerDay == activity.startIndex) ||
                    (!activity.isDictation && countPerDay == activity.dailyWordCount) ||
                    i == list.size() - 1) {
                // A day closes when countPerDay reaches startIndex in dictation mode or
                // dailyWordCount otherwise. The last word always closes a shorter final day, so 25
                // words at 10 per day give plans of 10, 10 and 5.
                activity.dailyPlan = new DailyPlan();
                // sortMode serves as the day counter: each plan takes its current value, and it
                // increases by one after each insert.
                activity.dailyPlan.setDay(activity.sortMode);
                activity.dailyPlan.setWords(wordSingle.toString());
                activity.dailyPlan.setTrans(wordMeaning.toString());
                activity.dailyPlan.setIds(wordId.toString());
                helper.insertPlan(activity.bookId, activity.dailyPlan);
                countPerDay = 0;
                // The builders are emptied so the next day's strings start fresh.
                wordSingle.delete(0, wordSingle.length());
                wordMeaning.delete(0, wordMeaning.length());
                wordId.delete(0, wordId.length());
                activity.sortMode++;
            }
        }
        // 延时
        try {
            // The pause delays the finish message, and an interrupt only prints its trace before
            // the message is still sent.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.finishHandler.sendEmptyMessage(0);
    }
}
