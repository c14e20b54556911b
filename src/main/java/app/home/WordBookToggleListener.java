/*
 * Toggles whether the tapped word is in the local word book, using a new thread for each click. If
 * the DAO finds an entry for the word, that entry is deleted and the word is removed from
 * markedWords. Otherwise a new entry is built from the selected word, with data copied from a
 * matching word in WordListActivity.bookWords. It is inserted unless markedWords already holds the
 * word. A shared lock keeps toggles from interleaving, and handler message 1 is sent afterwards.
 */
package app.home;

import android.view.View;

import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.LocalWordBookDao;

/**
 * 在RecyclerView中给单词条目的收藏按钮添加点击响应，负责执行单词的“收藏/取收藏”逻辑。
 */

public final class WordBookToggleListener implements View.OnClickListener {

    /**
     * Static, so toggles from every listener instance run one at a time.
     */
    private static final Object TOGGLE_LOCK = new Object();

    public final WordPlanFragment.WordAdapter adapter;
    public final WordPlanFragment.WordAdapter.WordViewHolder viewHolder;

    public WordBookToggleListener(WordPlanFragment.WordAdapter adapter,
                                  WordPlanFragment.WordAdapter.WordViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Runnable updateFavoriteStatus = new Runnable() {
            @Override
            public final void run() {
                synchronized (TOGGLE_LOCK) {
                LocalWordBookDao dao = adapter.fragment.localBookDao;
                // The row position is read on the worker thread each time it is used, so it
                // reflects the holder's binding when the thread runs rather than at the click.
                LocalWordBook localWordBook = dao
                        .getDataByName(adapter.fragment.selectedWords
                                .get(viewHolder.getAdapterPosition()).getWord());
                if (localWordBook != null) {
                    adapter.fragment.localBookDao.delete(localWordBook);
                    int index = 0;
                    while (true) {
                        // Only the first matching entry in markedWords is removed.
                        if (index >= adapter.fragment.markedWords.size()) {
                            break;
                        }
                        if (adapter.fragment.markedWords.get(index)
                                .equals(localWordBook.getWord())) {
                            adapter.fragment.markedWords.remove(index);
                            break;
                        }
                        index += 1;
                    }
                } else {
                    LocalWordBook newBook = new LocalWordBook();
                    newBook.setBook_id(adapter.fragment.bookId);
                    newBook.setWord(adapter.fragment.selectedWords.get(viewHolder.getAdapterPosition()).getWord());
                    newBook.setTran(adapter.fragment.selectedWords.get(viewHolder.getAdapterPosition()).getTran());
                    newBook.setId(adapter.fragment.selectedWords.get(viewHolder.getAdapterPosition()).getId());
                    // bookWords is a static list. When it is null or has no match, the new entry's
                    // data stays unset.
                    if (WordListActivity.bookWords != null) {
                        int i = 0;
                        while (true) {
                            if (i >= WordListActivity.bookWords.size()) {
                                break;
                            }
                            if (WordListActivity.bookWords.get(i).getWord().equals(newBook.getWord())) {
                                newBook.setData(WordListActivity.bookWords.get(i).getData());
                                break;
                            }
                            i += 1;
                        }
                    }
                    // The insert happens only when markedWords does not hold the word yet, and
                    // addtime is set to the current time in milliseconds.
                    if (!adapter.fragment.markedWords
                            .contains(adapter.fragment.selectedWords.get(viewHolder.getAdapterPosition()).getWord())) {
                        newBook.setAddtime(System.currentTimeMillis());
                        adapter.fragment.localBookDao.insertData(newBook);
                        adapter.fragment.markedWords.add(newBook.getWord());
                    }
                }
                }
                // Sent outside the lock and after either branch, so the fragment refreshes even
                // when nothing was inserted.
                adapter.fragment.handler.sendEmptyMessage(1);
            }
        };
        new Thread(updateFavoriteStatus).start();
    }
}
