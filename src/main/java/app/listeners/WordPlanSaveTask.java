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

/**
 * Saves the book's plan settings, then rebuilds the daily word plans. It reports through
 * finishHandler with message 0.
 */
public final class WordPlanSaveTask implements Runnable {
    public final WordPlanSettingActivity activity;

    public WordPlanSaveTask(
            WordPlanSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void run() {
        WordPlanSettingActivity settingActivity = this.activity;
        // An existing book gets new settings, and its progress is reset to 0. A new book starts
        // with total day 0.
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
        // Functions 0 and 2 hand off to startOssUpload and build no daily plans here.
        if (i == 0 || i == 2) {
            WordPlanSettingActivity.startOssUpload(settingActivity);
            return;
        }
        List<Word> listSelect = DBManager.getInstance(settingActivity).select(settingActivity.bookId);
        Handler handler = settingActivity.finishHandler;
        // A null word list still sends the finish message, so the screen is not left waiting.
        if (listSelect == null) {
            handler.sendEmptyMessage(0);
            return;
        }
        ArrayList<WordLocalBean> arrayList = new ArrayList<>();
        for (int i2 = 0; i2 < listSelect.size(); i2++) {
            arrayList.add(androidx.appcompat.widget.SharedCalls.readWordData(listSelect.get(i2), WordLocalBean.class));
        }
        // Find the translation index that matches the current language
        if (arrayList.size() > 0
                && arrayList.get(0).getMulti_tran() != null) {
            // Only the first word is checked. pageIndex becomes the first translation whose
            // country code contains the language code. If none matches, pageIndex keeps its
            // earlier value. Every word is later read at that same index.
            int i3 = 0;
            while (true) {
                if (i3 >= arrayList.get(0).getMulti_tran().size()) {
                    break;
                }
                if (arrayList.get(0).getMulti_tran().get(i3).getCountry_code().contains(settingActivity.languageCode)) {
                    settingActivity.pageIndex = i3;
                    break;
                }
                i3++;
            }
        }
        // Drop words already assigned to the days before the current one
        List<DailyPlan> listSelectPlan = DBManager.getInstance(settingActivity).selectPlan(settingActivity.bookId);
        ArrayList<String> arrayList2 = new ArrayList<>();
        // Collects the words of days before the book's current total day. With totalDay 3, days 0
        // and 1 are collected.
        for (int i4 = 0; i4 < englishWordBook.getTotalDay() - 1; i4++) {
            arrayList2.addAll(Arrays.asList(listSelectPlan.get(i4).getWords().split("/")));
        }
        for (String str2 : arrayList2) {
            int i5 = 0;
            while (true) {
                if (i5 >= arrayList.size()) {
                    break;
                }
                // Each earlier word removes one matching entry only, so a word repeated in the
                // book survives once for each extra copy.
                if (arrayList.get(i5).getWord().equals(str2)) {
                    arrayList.remove(i5);
                    break;
                }
                i5++;
            }
        }
        int i6 = settingActivity.selectedIndex;
        // Index 2 shuffles, index 1 orders by compareWordsFrom, and anything else orders by
        // frequency.
        if (i6 == 2) {
            Collections.shuffle(arrayList);
        } else if (i6 == 1) {
            Collections.sort(arrayList, new Comparator() {
                @Override
                public final int
                compare(
                        Object obj,
                        Object obj2) {
                    WordLocalBean wordLocalBean = (WordLocalBean) obj;
                    WordLocalBean wordLocalBean2 = (WordLocalBean) obj2;
                    return activity.compareWordsFrom(0, wordLocalBean.getWord(), wordLocalBean2.getWord());
                }
            });
        } else {
            Collections.sort(arrayList, new WordFrequencyComparator());
        }
        DBManager.getInstance(settingActivity).cleanPlan(settingActivity.bookId, englishWordBook.getTotalDay());
        // sortMode serves as the running day number. New days start at the book's total day.
        settingActivity.sortMode = englishWordBook.getTotalDay();
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        int i7 = 0;
        for (int i8 = 0; i8 < arrayList.size(); i8++) {
            LocaleUtil.appendWithSeparator(arrayList.get(i8), sb, "/");
            boolean appended = false;
            // In English mode the "en" translation is compressed. If its first line contains a
            // digit, only that line is kept. Otherwise the second line is appended with "1."
            // removed, so "noun\n1. a thing" becomes "noun a thing".
            if (settingActivity.languageCode.equals("en")) {
                int i9 = 0;
                if (arrayList.get(i8).getMulti_tran() != null) {
                    while (true) {
                        if (i9 >= arrayList.get(i8).getMulti_tran().size()) {
                            break;
                        }
                        if (!arrayList.get(i8).getMulti_tran().get(i9).getCountry_code().equals("en")) {
                            i9++;
                        } else {
                            if (!arrayList.get(i8).getMulti_tran().get(i9).getTran().equals("")) {
                                String[] lines = arrayList.get(i8).getMulti_tran().get(i9).getTran().split("\n");
                                if (lines.length > 1) {
                                    if (Pattern.compile("[0-9]").matcher(lines[0]).find()) {
                                        sb2.append(lines[0]).append("/");
                                    } else {
                                        sb2.append(lines[0]).append(lines[1].replace("1.", "")).append("/");
                                    }
                                } else {
                                    LocaleUtil.appendWithSeparator(arrayList.get(i8), sb2, "/");
                                }
                                appended = true;
                            }
                            break;
                        }
                    }
                }
                // No "en" entry, or an empty one, falls back to appendWithSeparator.
                if (!appended) {
                    LocaleUtil.appendWithSeparator(arrayList.get(i8), sb2, "/");
                }
            } else if (arrayList.get(i8).getMulti_tran() == null || settingActivity.pageIndex >= arrayList.get(i8).getMulti_tran().size()) {
                sb2.append(arrayList.get(i8).getTran()).append("/");
            } else {
                sb2.append(arrayList.get(i8).getMulti_tran().get(settingActivity.pageIndex).getTran()).append("/");
            }
            sb3.append(arrayList.get(i8).getId()).append("/");
            i7++;
            int i10 = settingActivity.dailyWordCount;
            // Close the current day once it is full or the words run out
            if (!(settingActivity.isDictation && i7 == settingActivity.startIndex) && (settingActivity.isDictation || i7 != i10) && i8 != arrayList.size() - 1) {
                continue;
            } else {
                settingActivity.dailyPlan = new DailyPlan();
                settingActivity.dailyPlan.setDay(settingActivity.sortMode);
                settingActivity.dailyPlan.setWords(sb.toString());
                settingActivity.dailyPlan.setTrans(sb2.toString());
                settingActivity.dailyPlan.setIds(sb3.toString());
                DBManager.getInstance(settingActivity).insertPlan(settingActivity.bookId, settingActivity.dailyPlan);
                // The builders are cleared and the counter is reset, so the next day starts empty.
                sb.delete(0, sb.length());
                sb2.delete(0, sb2.length());
                sb3.delete(0, sb3.length());
                settingActivity.sortMode++;
                i7 = 0;
            }
        }
        handler.sendEmptyMessage(0);
    }
}
