/*
 * Carries out a change of study language for SelectLanguageActivity, posting its UI steps back
 * through runOnUiThread. It first rewrites each local word's stored tran to the translation for
 * languageName. It then requests the book list for that language, with BookListCallback handling
 * the reply, and rebuilds every daily plan of each English word book so its words and trans
 * strings follow the new language. The activity's selectedIndex is shared state that carries over
 * from book to book. The dialog is dismissed at the end, and on success GuideActivity replaces
 * this screen.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import locale.LocaleUtil;
import network.DictApi;
import network.HttpClientFactory;
import json.JsonHelper;
import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.SelectLanguageActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LanguageSwitchTask implements Runnable {

    public final SelectLanguageActivity activity;

    public LanguageSwitchTask(SelectLanguageActivity selectLanguageActivity) {
        this.activity = selectLanguageActivity;
    }

    @Override
    public final void run() {
        SelectLanguageActivity selectLanguageActivity = this.activity;
        // englishWordBooks is kept on the activity; a null result ends the task early below.
        selectLanguageActivity.englishWordBooks = selectLanguageActivity.englishBookDao.getAllData();
        List<LocalWordBook> allData = selectLanguageActivity.localBookDao.getAllData();
        // Pick the stored translation of each local word for the newly selected language
        if (!selectLanguageActivity.currentLanguage.equals(selectLanguageActivity.languageName) && allData != null) {
            for (int i = 0; i < allData.size(); i++) {
                // Each row's data is passed through JsonHelper.decode before parsing; a row that
                // parses to null or has no multi_tran keeps its current tran.
                WordLocalBean wordLocalBean = JsonHelper.fromJson(JsonHelper.decode(allData.get(i).getData()), WordLocalBean.class);
                if (wordLocalBean != null && wordLocalBean.getMulti_tran() != null) {
                    for (int j = 0; j < wordLocalBean.getMulti_tran().size(); j++) {
                        // Matching uses contains, not equals, so a country_code that includes
                        // languageName anywhere counts, and the first such entry wins.
                        if (wordLocalBean.getMulti_tran().get(j).getCountry_code().contains(selectLanguageActivity.languageName)) {
                            allData.get(i).setTran(wordLocalBean.getMulti_tran().get(j).getTran());
                            break;
                        }
                    }
                }
            }
            // Every row is written back in one call, whether or not its tran changed.
            selectLanguageActivity.localBookDao.upDateAll(allData);
        }
        // With no English books there is nothing to rebuild, so only the dialog is dismissed and
        // this activity stays open.
        if (selectLanguageActivity.englishWordBooks == null) {
            selectLanguageActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    LanguageSwitchTask.this.activity.dialog.dismiss();
                }
            });
            return;
        }
        // The book-list request is queued with enqueue, so the plan rebuild below runs without
        // waiting for BookListCallback.
        androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://api.vocab.example/wordapp/").client(HttpClientFactory.create(selectLanguageActivity.getApplicationContext())).addConverterFactory(GsonConverterFactory.create()), DictApi.class).getWordBookList("v1/engword-book", selectLanguageActivity.languageName).enqueue(new BookListCallback(selectLanguageActivity));
        int bookIndex = 0;
        while (bookIndex < selectLanguageActivity.englishWordBooks.size()) {
            List<DailyPlan> plans = DBManager.getInstance(selectLanguageActivity).selectPlan(selectLanguageActivity.englishWordBooks.get(bookIndex).getBook_id());
            selectLanguageActivity.englishWordBooks.get(bookIndex).getWordDayMission();
            List<Word> words = DBManager.getInstance(selectLanguageActivity).select(selectLanguageActivity.englishWordBooks.get(bookIndex).getBook_id());
            // A book with no words or no plans is left unchanged.
            if (words != null && plans != null) {
                ArrayList localBeans = new ArrayList();
                for (int i = 0; i < words.size(); i++) {
                    localBeans.add(androidx.appcompat.widget.SharedCalls.readWordData(words.get(i), WordLocalBean.class));
                }
                // selectedIndex comes from the first word's translation order and is the fallback
                // position for words with no matching entry; with no match it keeps its previous value.
                if (localBeans.size() > 0 && localBeans.get(0) != null && ((WordLocalBean) localBeans.get(0)).getMulti_tran() != null) {
                    for (int i = 0; i < ((WordLocalBean) localBeans.get(0)).getMulti_tran().size(); i++) {
                        if (((WordLocalBean) localBeans.get(0)).getMulti_tran().get(i).getCountry_code().contains(selectLanguageActivity.languageName)) {
                            selectLanguageActivity.selectedIndex = i;
                            break;
                        }
                    }
                }
                // sb collects one plan's words and sb2 its translations, each item followed by
                // "/"; both are emptied after the plan is saved so the next plan starts fresh.
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                for (int planIndex = 0; planIndex < plans.size(); planIndex++) {
                    DailyPlan dailyPlan = plans.get(planIndex);
                    // ids is a "/"-separated list of word ids, each of which must parse as an int;
                    // an id with no matching bean adds nothing to either string.
                    for (String id : dailyPlan.getIds().split("/")) {
                        int wordIndex = 0;
                        while (wordIndex < localBeans.size()) {
                            if (Integer.parseInt(id) != ((WordLocalBean) localBeans.get(wordIndex)).getId()) {
                                wordIndex++;
                                continue;
                            }
                            sb.append(((WordLocalBean) localBeans.get(wordIndex)).getWord());
                            sb.append("/");
                            if (((WordLocalBean) localBeans.get(wordIndex)) != null) {
                                // English takes a different path from other languages: it uses the
                                // en entry, then the definition, then the generic translation.
                                if (((WordLocalBean) localBeans.get(wordIndex)).getMulti_tran() != null && selectLanguageActivity.languageName.equals("en")) {
                                    // Only the first English entry is considered
                                    boolean found = false;
                                    int tranPos = 0;
                                    while (tranPos < ((WordLocalBean) localBeans.get(wordIndex)).getMulti_tran().size()) {
                                        if (!((WordLocalBean) localBeans.get(wordIndex)).getMulti_tran().get(tranPos).getCountry_code().equals("en")) {
                                            tranPos++;
                                            continue;
                                        }
                                        // An empty en translation ends the search with found still
                                        // false, so the definition fallback below runs.
                                        if (!((WordLocalBean) localBeans.get(wordIndex)).getMulti_tran().get(tranPos).getTran().equals("")) {
                                            String[] tranLines = ((WordLocalBean) localBeans.get(wordIndex)).getMulti_tran().get(tranPos).getTran().split("\n");
                                            // With two or more lines, a first line holding a digit
                                            // is used alone; otherwise the second line, with "1."
                                            // removed, is appended directly after it. For example,
                                            // "n." and "1. apple" give "n. apple/".
                                            if (tranLines.length > 1) {
                                                if (Pattern.compile("[0-9]").matcher(tranLines[0]).find()) {
                                                    sb2.append(tranLines[0]);
                                                    sb2.append("/");
                                                } else {
                                                    sb2.append(tranLines[0]);
                                                    sb2.append(tranLines[1].replace("1.", ""));
                                                    sb2.append("/");
                                                }
                                            } else {
                                                // A single-line translation is written by
                                                // LocaleUtil.appendTranslation, with "/" as the
                                                // separator.
                                                LocaleUtil.appendTranslation((WordLocalBean) localBeans.get(wordIndex), sb2, "/");
                                            }
                                            found = true;
                                        }
                                        break;
                                    }
                                    if (!found) {
                                        if (((WordLocalBean) localBeans.get(wordIndex)).getDefinition() == null || ((WordLocalBean) localBeans.get(wordIndex)).getDefinition().equals("")) {
                                            LocaleUtil.appendTranslation((WordLocalBean) localBeans.get(wordIndex), sb2, "/");
                                        } else {
                                            // Use the shortest line of the definition
                                            String[] definitionLines = ((WordLocalBean) localBeans.get(wordIndex)).getDefinition().split("\n");
                                            // Starts from the whole definition, so a single-line
                                            // definition is used as is; the comparison is strict,
                                            // so the first of several equally short lines wins.
                                            // For example, "a\nbc" gives "a".
                                            String definition = ((WordLocalBean) localBeans.get(wordIndex)).getDefinition();
                                            for (int lineIndex = 0; lineIndex < definitionLines.length; lineIndex++) {
                                                if (definitionLines[lineIndex].length() < definition.length()) {
                                                    definition = definitionLines[lineIndex];
                                                }
                                            }
                                            sb2.append(definition);
                                            sb2.append("/");
                                        }
                                    }
                                } else if (((WordLocalBean) localBeans.get(wordIndex)).getMulti_tran() == null) {
                                    sb2.append(((WordLocalBean) localBeans.get(wordIndex)).getTran());
                                    sb2.append("/");
                                } else {
                                    // Other languages use this word's own matching entry, then the
                                    // selectedIndex position when in range, then the stored tran.
                                    sb2.append(pickTran((WordLocalBean) localBeans.get(wordIndex), selectLanguageActivity.languageName, selectLanguageActivity.selectedIndex));
                                    sb2.append("/");
                                }
                            }
                            break;
                        }
                    }
                    dailyPlan.setWords(sb.toString());
                    dailyPlan.setTrans(sb2.toString());
                    sb.delete(0, sb.length());
                    sb2.delete(0, sb2.length());
                    // Each plan is saved under the current book's id as soon as its two strings
                    // are built.
                    DBManager.getInstance(selectLanguageActivity).upDatePlanTrans(selectLanguageActivity.englishWordBooks.get(bookIndex).getBook_id(), dailyPlan);
                }
            }
            bookIndex++;
        }
        // Success path: dismiss the dialog, finish any open main screen through the static
        // MainActivity.instance, start GuideActivity and close this activity.
        selectLanguageActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LanguageSwitchTask languageSwitchTask = LanguageSwitchTask.this;
                languageSwitchTask.activity.dialog.dismiss();
                Activity activity = MainActivity.instance;
                if (activity != null) {
                    activity.finish();
                }
                SelectLanguageActivity currentActivity = languageSwitchTask.activity;
                currentActivity.startActivity(new Intent(currentActivity, (Class<?>) GuideActivity.class));
                currentActivity.finish();
            }
        });
    }

    /**
     * Returns the tran of the first multi_tran entry whose country_code contains languageName.
     * Failing that, it returns the entry at fallbackIndex when that index is in range, and
     * otherwise the bean's own tran. The caller must pass a bean with a non-null multi_tran. For
     * example, entries [zh, ja] with languageName "ko" and fallbackIndex 1 give the ja
     * translation.
     */
    private static String pickTran(WordLocalBean bean, String languageName, int fallbackIndex) {
        for (int j = 0; j < bean.getMulti_tran().size(); j++) {
            if (bean.getMulti_tran().get(j).getCountry_code().contains(languageName)) {
                return bean.getMulti_tran().get(j).getTran();
            }
        }
        if (fallbackIndex >= 0 && fallbackIndex < bean.getMulti_tran().size()) {
            return bean.getMulti_tran().get(fallbackIndex).getTran();
        }
        return bean.getTran();
    }
}
