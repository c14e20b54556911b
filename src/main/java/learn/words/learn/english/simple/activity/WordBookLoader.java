/*
 * Rebuilds a word list fragment's favourites, and in favourite mode its word list too, from the
 * locally saved word book. Loading runs on the calling thread. The fragment's lists change only
 * inside the runnable posted to its handler, which is followed by MSG_NOTIFY_ITEM_CHANGED.
 */
package learn.words.learn.english.simple.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.LocalWordBook;

// 词本收藏列表及数据
public final class WordBookLoader implements Runnable {
    public final WordListActivity.WordListFragment fragment;

    public WordBookLoader(WordListActivity.WordListFragment wordListFragment) {
        this.fragment = wordListFragment;
    }

    @Override
    public final void run() {
        final List newFavorites = new ArrayList();
        final List newWords = new ArrayList();
        final boolean replaceWords = fragment.mode == WordListActivity.WordListFragment.MODE_FAVORITE_WORDS;
        // 所有收藏的单词
        List localWordBooks = fragment.localDao.getAllData();
        // A null result from getAllData is treated as an empty book, which leaves favourites
        // empty.
        if (localWordBooks == null) {
            localWordBooks = new ArrayList();
        }

        for (int i = 0; i < localWordBooks.size(); ++i) {
            // 只取当前词本的收藏
            if (TextUtils.equals(((LocalWordBook) localWordBooks.get(i)).getBook_id(), fragment.bookId)) {
                newFavorites.add(((LocalWordBook) localWordBooks.get(i)).getWord());
            }
        }
        // 词本
        if (replaceWords) {
            // Order follows the saved entries. Each entry adds at most the first allWords item
            // with the same word, and both the word and bookId must match.
            for (int i = 0; i < localWordBooks.size(); ++i) {
                for (int j = 0; j < fragment.allWords.size(); ++j) {
                    if (((LocalWordBook) localWordBooks.get(i)).getWord().equals(((WordListBean.DataEntity) fragment.allWords.get(j)).getWord())) {
                        if (TextUtils.equals(((LocalWordBook) localWordBooks.get(i)).getBook_id(), fragment.bookId)) {
                            newWords.add((WordListBean.DataEntity) fragment.allWords.get(j));
                            break;
                        }
                    }
                }
            }
        } else if (fragment.mode == WordListActivity.WordListFragment.MODE_NICE_WORDS) {
            // In MODE_NICE_WORDS, loadWords runs on this thread, and the word list is not replaced
            // below.
            WordListActivity.WordListFragment.loadWords(fragment);
        }
        // The post and the message go through the same handler queue, so the lists are swapped
        // before the notify message is handled.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.favorites.clear();
                fragment.favorites.addAll(newFavorites);
                if (replaceWords) {
                    fragment.words.clear();
                    fragment.words.addAll(newWords);
                }
            }
        });
        fragment.handler.sendEmptyMessage(WordListActivity.WordListFragment.MSG_NOTIFY_ITEM_CHANGED);
    }
}
