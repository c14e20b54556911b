/*
 * Opens the word detail screen for the tapped row of the plan's word list. It passes the row
 * position, the fragment's selectedWords list, a mode value of 4 and the book id, then stops the
 * fragment's playback.
 */
package app.home;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import learn.words.learn.english.simple.activity.WordSingleActivity;

/**
 * 点击单词的操作跳转,用于查看单词细节内容
 */
public final class PlanWordOpenClickListener implements View.OnClickListener {

    public final WordPlanFragment.WordAdapter adapter;
    public final WordPlanFragment.WordAdapter.WordViewHolder viewHolder;

    public PlanWordOpenClickListener(WordPlanFragment.WordAdapter wordAdapter,
                                  WordPlanFragment.WordAdapter.WordViewHolder wordViewHolder) {
        this.adapter = wordAdapter;
        this.viewHolder = wordViewHolder;
    }

    @Override
    public final void onClick(View it) {
        // A position of -1 means the holder is not bound to a row, so the click is ignored.
        if (this.viewHolder.getAdapterPosition() == -1) {
            return;
        }
        Context context = this.adapter.fragment.getContext();
        int position = this.viewHolder.getAdapterPosition();
        WordPlanFragment fragment = this.adapter.fragment;
        ArrayList selectedWords = fragment.selectedWords;
        WordSingleActivity.start(context, position, selectedWords, 4, fragment.bookId);
        // Playback is stopped after the activity is started.
        fragment.stopPlaying();
    }
}
