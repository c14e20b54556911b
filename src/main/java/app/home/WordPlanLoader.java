/*
 * Background loader for WordPlanFragment. It looks up the book by bookId, fills the progress
 * cache, flattens every daily plan into sourceWords, and picks today's words into selectedWords
 * along with their phonetics. It then sends message 0 and fills markedWords. It appends to the
 * fragment's collections without clearing them first, so a second run on the same fragment repeats
 * entries. A missing book ends the run at once with nothing loaded. With no stored plans,
 * dailyPlans becomes an empty list and no message is sent.
 */
package app.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.sql.DBManager;

    /**
     * 单词计划数据加载任务
     */
    public final class WordPlanLoader implements Runnable {
        public final WordPlanFragment host;

        public WordPlanLoader(WordPlanFragment host) {
            this.host = host;
        }

        @Override
        public final void run() {
            WordPlanFragment fragment = host;

            fragment.englishWordBook = fragment.englishBookDao.getDataByName(fragment.bookId);
            if (fragment.englishWordBook == null) return;

            // The cache is keyed by word, so a later progress row for the same word replaces the
            // earlier one.
            List<WordProgress> list = DBManager.getInstance(fragment.getContext()).getWordCountList();
            if (list != null) {
                for (WordProgress word : list) {
                    fragment.cache.put(word.getWord(), word);
                }
            }

            fragment.englishWordBook.getWordDayMission();
            fragment.englishWordBook.isDiction();

            fragment.dailyPlans = DBManager.getInstance(fragment.getContext()).selectPlan(fragment.bookId);
            if (fragment.dailyPlans != null) {
                for (int i = 0; i < fragment.dailyPlans.size(); i++) {
                    // Each plan holds "/"-joined ids, words and translations that line up by
                    // position. The loop follows the ids, and an id that is not numeric makes
                    // parseInt throw and ends the run.
                    String[] ids = fragment.dailyPlans.get(i).getIds().split("/");
                    String[] words = fragment.dailyPlans.get(i).getWords().split("/");
                    String[] trans = fragment.dailyPlans.get(i).getTrans().split("/");

                    for (int j = 0; j < ids.length; j++) {
                        // When translations run short, the word stands in as its own translation.
                        // When words run short, the id is dropped. Example: ids "1/2/3",
                        // words "a/b/c" and trans "x/y" give (3, "c", "c") last.
                        if (j >= trans.length) {
                            if (words.length > j) {
                                fragment.sourceWords.add(new WordListBean.DataEntity(Integer.parseInt(ids[j]), words[j], words[j]));
                            }
                        } else if (j < words.length) {
                            fragment.sourceWords.add(new WordListBean.DataEntity(Integer.parseInt(ids[j]), words[j], trans[j]));
                        }
                    }
                }

                // A totalDay of 0 is treated as day 1, but only on this in-memory object; it is
                // not saved here.
                if (fragment.englishWordBook.getTotalDay() == 0) {
                    fragment.englishWordBook.setTotalDay(1);
                }

                // totalDay is 1-based, so today's plan is at index totalDay - 1.
                // A day with no stored plan gives no words for today.
                int todayIndex = fragment.englishWordBook.getTotalDay() - 1;
                String[] todayWords = todayIndex >= 0 && todayIndex < fragment.dailyPlans.size()
                        ? fragment.dailyPlans.get(todayIndex).getWords().split("/") : new String[0];
                // Unlike the tap handler, this loop does not stop at the first match. A word that
                // appears in sourceWords more than once, such as one repeated on two days, is
                // added once per match.
                for (int i = 0; i < todayWords.length; i++) {
                    for (int j = 0; j < fragment.sourceWords.size(); j++) {
                        if (fragment.sourceWords.get(j).getWord().equals(todayWords[i])) {
                            fragment.selectedWords.add(fragment.sourceWords.get(j));
                            if (WordListActivity.bookWords != null) {
                                for (int k = 0; k < WordListActivity.bookWords.size(); k++) {
                                    if (WordListActivity.bookWords.get(k).getWord().equals(fragment.sourceWords.get(j).getWord())) {
                                        WordLocalBean bean = androidx.appcompat.widget.SharedCalls.readWordData(WordListActivity.bookWords.get(k), WordLocalBean.class);
                                        if (!TextUtils.equals(bean.getUkphone(), "")) {
                                            fragment.phonetics.add(bean.getUkphone());
                                        } else {
                                            fragment.phonetics.add(bean.getUsphone());
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Message 0 is sent before markedWords is filled below, so anything the handler
                // does for it may see an incomplete markedWords.
                fragment.handler.sendEmptyMessage(0);

                fragment.localBooks = fragment.localBookDao.getAllData();
                if (fragment.localBooks != null) {
                    for (int i = 0; i < fragment.localBooks.size(); i++) {
                        fragment.markedWords.add(fragment.localBooks.get(i).getWord());
                    }
                }
            } else {
                // An empty list, instead of null, lets later code size and index dailyPlans
                // without a null check.
                fragment.dailyPlans = new ArrayList<>();
            }
        }
    }
