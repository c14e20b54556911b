/*
 * Rebuilds a WordListFragment's lists from the plan table and the saved-word table, then either
 * signals the fragment's handler or hands over to loadWords, depending on fragment.mode. It writes
 * fragment.words, allWords and favorites directly and reaches the UI only through the handler
 * message.
 */
package learn.words.learn.english.simple.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * Rebuilds a word-list fragment's lists from the plan table off the main thread, then posts
 * message 2 in modes 0 and 3.
 */
public final class PlanWordListLoader implements Runnable {
    /**
     * The lists, handler, mode, pattern, DAO and book id are all read from and written to this
     * fragment.
     */
    public final WordListActivity.WordListFragment fragment;

    public PlanWordListLoader(WordListActivity.WordListFragment wordListFragment) {
        this.fragment = wordListFragment;
    }

    @Override
    public final void run() {
        // Cleared in place. After a mode 0 run, words and allWords are the same object, so this
        // clears one list twice.
        fragment.words.clear();
        fragment.allWords.clear();
        // Raw List types; elements are cast to DailyPlan and LocalWordBook where they are read.
        List planList = DBManager.getInstance(fragment.getContext()).selectPlan(fragment.bookId);
        List localWordBooks = fragment.localDao.getAllData();
        // With no plan rows only "MY_BOOK" continues, using an empty list. Any other book stops
        // here with both lists cleared and no message sent.
        if (planList == null) {
            if (!TextUtils.equals(fragment.bookId, "MY_BOOK")) {
                return;
            }
            planList = new ArrayList();
        }

        int i;
        for (i = 0; i < planList.size(); ++i) {
            // Each plan row holds "/"-separated ids, words and translations that line up by index.
            // Example: ids "3/7", words "a/b", trans "x/y" give (3,a,x) and (7,b,y).
            String[] wordsIds = ((DailyPlan) planList.get(i)).getIds().split("/");
            String[] words = ((DailyPlan) planList.get(i)).getWords().split("/");
            String[] trans = ((DailyPlan) planList.get(i)).getTrans().split("/");

            for (int j = 0; j < wordsIds.length; ++j) {
                if (wordsIds[j] != null) {
                    int wordId = 0;
                    // Non-numeric ids become 0 instead of throwing.
                    if (fragment.pattern.matcher(wordsIds[j]).matches()) {
                        wordId = Integer.parseInt(wordsIds[j]);
                    }
                    // If translations run short, the word itself is used as its translation. If
                    // the words also run short, the entry is skipped.
                    if (j >= trans.length) {
                        if (j < words.length) {
                            fragment.allWords.add(new WordListBean.DataEntity(wordId, words[j], words[j]));
                        }
                    } else if (j < words.length) {
                        fragment.allWords.add(new WordListBean.DataEntity(wordId, words[j], trans[j]));
                    }
                }
            }
        }
        // Mode 0 shows every word, and words becomes the same list object as allWords.
        if (fragment.mode == WordListActivity.WordListFragment.MODE_ALL_WORDS) {
            // Because both names point to one list, later changes to words also change allWords.
            fragment.words = fragment.allWords;
            if (fragment.allWords != null) {
                fragment.handler.sendEmptyMessage(WordListActivity.WordListFragment.MSG_CONTENT_LOADED);
            }
        } else if (fragment.mode == WordListActivity.WordListFragment.MODE_FAVORITE_WORDS) {
            // Mode 3 keeps only words favourited in this book, in favourites order. Each favourite
            // contributes its first match.
            if (localWordBooks != null) {
                for (i = 0; i < localWordBooks.size(); ++i) {
                    // allWords is scanned once per favourite, so the work grows with favourites
                    // times words. Example: favourites b then a over allWords a, b give words b,
                    // a.
                    for (int j = 0; j < fragment.allWords.size(); ++j) {
                        if (TextUtils.equals(((LocalWordBook) localWordBooks.get(i)).getWord(), ((WordListBean.DataEntity) fragment.allWords.get(j)).getWord()) && TextUtils.equals(((LocalWordBook) localWordBooks.get(i)).getBook_id(), fragment.bookId)) {
                            fragment.words.add((WordListBean.DataEntity) fragment.allWords.get(j));
                            break;
                        }
                    }
                }
                // When localWordBooks is null, no message is sent in mode 3.
                fragment.handler.sendEmptyMessage(WordListActivity.WordListFragment.MSG_CONTENT_LOADED);
            }
        } else {
            // Any other mode hands the rebuilt lists to loadWords; no message is sent from here
            // for those modes.
            WordListActivity.WordListFragment.loadWords(fragment);
        }

        // Every saved word is added here whatever its book, and favorites is not cleared first.
        if (localWordBooks != null) {
            for (i = 0; i < localWordBooks.size(); ++i) {
                fragment.favorites.add(((LocalWordBook) localWordBooks.get(i)).getWord());
            }
        }
    }
}
