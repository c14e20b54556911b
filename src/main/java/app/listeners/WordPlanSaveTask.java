/*
 * Saves a word book's plan settings and can rebuild its day-by-day study plan. run first updates
 * or inserts the EnglishWordBook row from the activity's fields. For function 0 or 2 it hands over
 * to startOssUpload and stops there. Otherwise it loads the book's words and drops those used by
 * earlier days. It then orders the rest by selectedIndex, writes new DailyPlan rows from the
 * current day on, and finally signals finishHandler with message 0.
 */
package app.listeners;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import locale.LocaleUtil;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class WordPlanSaveTask implements Runnable {
    public final WordPlanSettingActivity activity;

    public WordPlanSaveTask(
            WordPlanSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void run() {
        WordPlanSettingActivity settingActivity = this.activity;
        // The row is looked up by bookId. An existing row keeps its picture, publisher and day
        // count, while a new row starts at day 0.
        EnglishWordBook englishWordBook = settingActivity.englishWordBookDao.getDataByName(settingActivity.bookId);
        if (englishWordBook != null) {
            englishWordBook.setWordDayMission(settingActivity.dailyWordCount);
            englishWordBook.setTotalCount(settingActivity.wordCount);
            englishWordBook.setName(settingActivity.bookName);
            englishWordBook.setVersion(settingActivity.version);
            englishWordBook.setDiction(settingActivity.isDictation);
            englishWordBook.setProgress(0);
            englishWordBook.setNewDay(true);
            settingActivity.englishWordBookDao.upData(englishWordBook);
        } else {
            englishWordBook = new EnglishWordBook();
            englishWordBook.setBook_id(settingActivity.bookId);
            englishWordBook.setName(settingActivity.bookName);
            englishWordBook.setPicture(settingActivity.bookPicUrl);
            englishWordBook.setVersion(settingActivity.version);
            englishWordBook.setTotalCount(settingActivity.wordCount);
            englishWordBook.setProgress(0);
            englishWordBook.setDiction(settingActivity.isDictation);
            englishWordBook.setTotalDay(0);
            englishWordBook.setNewDay(true);
            englishWordBook.setOss(settingActivity.publisher);
            englishWordBook.setWordDayMission(settingActivity.dailyWordCount);
            settingActivity.englishWordBookDao.insertData(englishWordBook);
        }
        int i = settingActivity.function;
        if (i == 0 || i == 2) {
            // On this path no plan is built and finishHandler is not signalled here.
            WordPlanSettingActivity.startOssUpload(settingActivity);
            return;
        }
        List<Word> listSelect = DBManager.getInstance(settingActivity).select(settingActivity.bookId);
        Handler handler = settingActivity.finishHandler;
        if (listSelect == null) {
            // A null word list ends the task with the same completion message and leaves the
            // stored plan untouched.
            handler.sendEmptyMessage(0);
            return;
        }
        ArrayList<WordLocalBean> arrayList = new ArrayList<>();
        for (int wordIndex = 0; wordIndex < listSelect.size(); wordIndex++) {
            // Each database Word is converted to a WordLocalBean, keeping the list order.
            arrayList.add(androidx.appcompat.widget.SharedCalls.readWordData(listSelect.get(wordIndex),
                    WordLocalBean.class));
        }
        // Find the translation index that matches the current language
        if (arrayList.size() > 0
                && arrayList.get(0).getMulti_tran() != null) {
            // Only the first word is checked. pageIndex keeps its previous value when no
            // country_code contains languageCode, and it is later used as the translation slot for
            // every word.
            int tranIndex = 0;
            while (true) {
                if (tranIndex >= arrayList.get(0).getMulti_tran().size()) {
                    break;
                }
                if (arrayList.get(0).getMulti_tran().get(tranIndex).getCountry_code()
                        .contains(settingActivity.languageCode)) {
                    settingActivity.pageIndex = tranIndex;
                    break;
                }
                tranIndex++;
            }
        }
        // Drop words already assigned to the days before the current one
        List<DailyPlan> listSelectPlan = DBManager.getInstance(settingActivity).selectPlan(settingActivity.bookId);
        ArrayList<String> arrayList2 = new ArrayList<>();
        // Days 0 to totalDay-2 are read, so with totalDay 3 the words of the first two stored days
        // are excluded. selectPlan must return at least that many entries.
        for (int dayIndex = 0; dayIndex < englishWordBook.getTotalDay() - 1; dayIndex++) {
            arrayList2.addAll(Arrays.asList(listSelectPlan.get(dayIndex).getWords().split("/")));
        }
        for (String earlierWord : arrayList2) {
            int wordIndex = 0;
            while (true) {
                if (wordIndex >= arrayList.size()) {
                    break;
                }
                // Each earlier entry removes at most one matching word, the first one found.
                if (arrayList.get(wordIndex).getWord().equals(earlierWord)) {
                    arrayList.remove(wordIndex);
                    break;
                }
                wordIndex++;
            }
        }
        int sortOption = settingActivity.selectedIndex;
        // A value of 2 shuffles and 1 sorts with the activity's compareWordsFrom. Any other value,
        // including 3 from WordPlanModeClickListener, sorts by frequency.
        if (sortOption == 2) {
            Collections.shuffle(arrayList);
        } else if (sortOption == 1) {
            Collections.sort(arrayList, new Comparator() {
                @Override
                public final int
                compare(
                        Object obj,
                        Object other) {
                    WordLocalBean wordLocalBean = (WordLocalBean) obj;
                    WordLocalBean wordLocalBean2 = (WordLocalBean) other;
                    return activity.compareWordsFrom(0, wordLocalBean.getWord(), wordLocalBean2.getWord());
                }
            });
        } else {
            Collections.sort(arrayList, new WordFrequencyComparator());
        }
        // cleanPlan receives the current day before new days are written. sortMode then numbers
        // the new days starting from totalDay.
        DBManager.getInstance(settingActivity).cleanPlan(settingActivity.bookId, englishWordBook.getTotalDay());
        settingActivity.sortMode = englishWordBook.getTotalDay();
        // sb collects the words, sb2 the translations and sb3 the ids of the day being filled,
        // each as a "/"-separated list.
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        int dayWordCount = 0;
        for (int wordIndex = 0; wordIndex < arrayList.size(); wordIndex++) {
            LocaleUtil.appendWithSeparator(arrayList.get(wordIndex), sb, "/");
            boolean appended = false;
            // For English, the first "en" entry of multi_tran is used. A missing entry, an empty
            // one or a single-line one falls back to appendWithSeparator.
            if (settingActivity.languageCode.equals("en")) {
                int tranIndex = 0;
                if (arrayList.get(wordIndex).getMulti_tran() != null) {
                    while (true) {
                        if (tranIndex >= arrayList.get(wordIndex).getMulti_tran().size()) {
                            break;
                        }
                        if (!arrayList.get(wordIndex).getMulti_tran().get(tranIndex).getCountry_code().equals("en")) {
                            tranIndex++;
                        } else {
                            if (!arrayList.get(wordIndex).getMulti_tran().get(tranIndex).getTran().equals("")) {
                                String[] lines = arrayList.get(wordIndex).getMulti_tran().get(tranIndex).getTran()
                                        .split("\n");
                                if (lines.length > 1) {
                                    // With several lines, a first line that holds a digit is used
                                    // alone. Otherwise the first two lines are joined with "1."
                                    // removed, so "n.\n1. apple" gives "n. apple".
                                    if (Pattern.compile("[0-9]").matcher(lines[0]).find()) {
                                        sb2.append(lines[0]).append("/");
                                    } else {
                                        sb2.append(lines[0]).append(lines[1].replace("1.", "")).append("/");
                                    }
                                } else {
                                    LocaleUtil.appendWithSeparator(arrayList.get(wordIndex), sb2, "/");
                                }
                                appended = true;
                            }
                            break;
                        }
                    }
                }
                if (!appended) {
                    LocaleUtil.appendWithSeparator(arrayList.get(wordIndex), sb2, "/");
                }
            } else if (arrayList.get(wordIndex).getMulti_tran() == null || settingActivity.pageIndex >= arrayList.get(wordIndex).getMulti_tran().size()) {
                // For other languages, the plain tran field is used when multi_tran is missing or
                // has no entry at pageIndex. Otherwise the pageIndex entry is used.
                sb2.append(arrayList.get(wordIndex).getTran()).append("/");
            } else {
                sb2.append(arrayList.get(wordIndex).getMulti_tran().get(settingActivity.pageIndex).getTran())
                        .append("/");
            }
            sb3.append(arrayList.get(wordIndex).getId()).append("/");
            dayWordCount++;
            int dailyWordCount = settingActivity.dailyWordCount;
            // Close the current day once it is full or the words run out
            if (!(settingActivity.isDictation && dayWordCount == settingActivity.startIndex) && (settingActivity.isDictation || dayWordCount != dailyWordCount) && wordIndex != arrayList.size() - 1) {
                continue;
            } else {
                // Each day gets a new DailyPlan numbered by sortMode, which then advances by one.
                // The plan is also left in the activity's dailyPlan field.
                settingActivity.dailyPlan = new DailyPlan();
                settingActivity.dailyPlan.setDay(settingActivity.sortMode);
                settingActivity.dailyPlan.setWords(sb.toString());
                settingActivity.dailyPlan.setTrans(sb2.toString());
                settingActivity.dailyPlan.setIds(sb3.toString());
                DBManager.getInstance(settingActivity).insertPlan(settingActivity.bookId, settingActivity.dailyPlan);
                // The builders and the day counter are reset so the next day starts empty.
                sb.delete(0, sb.length());
                sb2.delete(0, sb2.length());
                sb3.delete(0, sb3.length());
                settingActivity.sortMode++;
                dayWordCount = 0;
            }
        }
        // This message is sent even when no words remain and no day was inserted.
        handler.sendEmptyMessage(0);
    }
}
