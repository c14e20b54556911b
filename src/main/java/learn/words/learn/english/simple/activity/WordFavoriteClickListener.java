/*
 * Toggles the tapped word in the local word book on a new thread. A word already known is deleted,
 * and any other word is inserted with the current time. Either way, the in-memory localWordStrings
 * cache is updated and uiHandler receives message 1.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import json.JsonHelper;

import learn.words.learn.english.simple.bean.WordOnlineListBean;
import learn.words.learn.english.simple.database.LocalWordBook;

public final class WordFavoriteClickListener implements View.OnClickListener {

    public final VocabularyListActivity.WordListAdapter adapter;
    public final VocabularyListActivity.WordListAdapter.WordViewHolder holder;

    public WordFavoriteClickListener(VocabularyListActivity.WordListAdapter adapter,
                              VocabularyListActivity.WordListAdapter.WordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Toggles the word in the local word book on a background thread
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // The entry is filled in before the decision, because both the delete and the
                // insert branches use it.
                LocalWordBook book = new LocalWordBook();
                book.setBook_id(adapter.activity.bookId);
                book.setWord(((WordOnlineListBean.DataEntity.Entity) adapter.activity.words.get(holder.getAdapterPosition())).getWord());
                book.setTran(((WordOnlineListBean.DataEntity.Entity) adapter.activity.words.get(holder.getAdapterPosition())).getTran());
                book.setId(((WordOnlineListBean.DataEntity.Entity) adapter.activity.words.get(holder.getAdapterPosition())).getId());
                // The entry's fields as the word's data, as every other saving screen stores one:
                // the "my words" plan and the notebook parse it.
                book.setData(JsonHelper.toJson(adapter.activity.words.get(holder.getAdapterPosition())));
                VocabularyListActivity activity = adapter.activity;
                // A word counts as saved if its text is in the cache or the DAO finds a row by its
                // id; either one leads to the delete branch.
                if (activity.localWordStrings.contains(((WordOnlineListBean.DataEntity.Entity) activity.words.get(holder.getAdapterPosition())).getWord()) ||
                        (activity = adapter.activity).localWordBookDao.getDataByName(((WordOnlineListBean.DataEntity.Entity) activity.words.get(holder.getAdapterPosition())).getId()) != null) {
                    adapter.activity.localWordBookDao.delete(book);
                    // Only the first matching string is removed, so a duplicate in the cache would
                    // remain.
                    for (int i = 0; i < adapter.activity.localWordStrings.size(); i++) {
                        if (adapter.activity.localWordStrings.get(i).equals(book.getWord())) {
                            adapter.activity.localWordStrings.remove(i);
                            break;
                        }
                    }
                } else {
                    // The add time is set only on insert.
                    book.setAddtime(System.currentTimeMillis());
                    adapter.activity.localWordBookDao.insertData(book);
                    adapter.activity.localWordStrings.add(book.getWord());
                }
                // The UI is refreshed through the handler, because this code runs off the main
                // thread.
                adapter.activity.uiHandler.sendEmptyMessage(1);
            }
        }).start();
    }
}
