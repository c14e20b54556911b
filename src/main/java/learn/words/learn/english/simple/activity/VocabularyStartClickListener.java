/*
 * Opens WordSingleActivity at the tapped row. It passes the activity's current word list reduced
 * to id and word, with empty translations, along with the constant 7 and the book id, and then
 * resets the activity's playback.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordOnlineListBean;

public final class VocabularyStartClickListener implements View.OnClickListener {

    public final VocabularyListActivity.WordListAdapter adapter;
    public final VocabularyListActivity.WordListAdapter.WordViewHolder holder;

    public VocabularyStartClickListener(VocabularyListActivity.WordListAdapter adapter,
                                 VocabularyListActivity.WordListAdapter.WordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<WordListBean.DataEntity> list = new ArrayList<>();

        // The cast assumes words holds only online-list entries; any other element type throws
        // ClassCastException here.
        for (WordOnlineListBean.DataEntity.Entity word : (ArrayList<WordOnlineListBean.DataEntity.Entity>) this.adapter.activity.words) {
            list.add(new WordListBean.DataEntity(
                    word.getId(),
                    word.getWord(),
                    ""
            ));
        }

        WordSingleActivity.start(
                this.adapter.activity,
                this.holder.getAdapterPosition(),
                list,
                7,
                this.adapter.activity.bookId
        );

        // Playback is reset only after the new screen has been requested.
        this.adapter.activity.resetPlayback();
    }
}
