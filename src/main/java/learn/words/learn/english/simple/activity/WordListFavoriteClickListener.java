/*
 * Click handler that adds or removes a word-list row's word in the local word book. On a new
 * thread it looks the word up through the fragment's localDao. If a row exists, it deletes that
 * row and its entry in favorites; otherwise it builds a LocalWordBook from the row's entity and
 * the fragment's bookId and inserts it. It reads and writes the fragment's shared favorites list
 * and the static WordListActivity.bookWords from that thread. It ends by posting
 * MSG_NOTIFY_ITEM_CHANGED to the fragment's handler so the list is refreshed through the handler.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.LocalWordBook;

/**
 * Toggles the word in the local word book on a new thread, keeping favorites in step with the
 * stored rows.
 */
public final class WordListFavoriteClickListener implements View.OnClickListener {
    public final WordListActivity.WordListFragment.WordAdapter holder;
    public final WordListBean.DataEntity entity;


    public WordListFavoriteClickListener(WordListActivity.WordListFragment.WordAdapter holder, WordListBean.DataEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The DAO calls run off the click's thread; the only way back to the UI is the handler
        // message at the end of run().
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result means no stored row has this word, which selects the add branch
                // below.
                LocalWordBook localBook = holder.outer.localDao.getDataByName(entity.getWord());
                // An existing row is deleted along with its first matching entry in favorites.
                if (localBook != null) {
                    holder.outer.localDao.delete(localBook);
                    for (int j = 0; j < holder.outer.favorites.size(); j++) {
                        // Matches on the stored row's word, so removal follows what the database
                        // holds rather than the list row.
                        if (holder.outer.favorites.get(j).equals(localBook.getWord())) {
                            holder.outer.favorites.remove(j);
                            break;
                        }
                    }
                } else {
                    LocalWordBook book = new LocalWordBook();
                    book.setBook_id(holder.outer.bookId);
                    book.setWord(entity.getWord());
                    book.setTran(entity.getTran());
                    // The row keeps the server entity's id as well as its word and translation.
                    book.setId(entity.getId());
                    // The word's stored data is copied from bookWords when it is found there;
                    // otherwise data stays unset.
                    if (WordListActivity.bookWords != null) {
                        for (int j = 0; j < WordListActivity.bookWords.size(); j++) {
                            if (WordListActivity.bookWords.get(j).getWord().equals(book.getWord())) {
                                book.setData(WordListActivity.bookWords.get(j).getData());
                                break;
                            }
                        }
                    }
                    // The row is inserted only if the word is not already in favorites, so each
                    // word is kept once; the add time is in milliseconds.
                    if (!holder.outer.favorites.contains(entity.getWord())) {
                        book.setAddtime(System.currentTimeMillis());
                        holder.outer.localDao.insertData(book);
                        holder.outer.favorites.add(book.getWord());
                    }
                }
                // Message 3 is sent in both branches, even when nothing was inserted.
                holder.outer.handler.sendEmptyMessage(WordListActivity.WordListFragment.MSG_NOTIFY_ITEM_CHANGED);
            }
        }).start();
    }
}
