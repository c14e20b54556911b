/*
 * Starts speaking the tapped word and plays the speaker animation on that row. The adapter's
 * pendingView remembers the last animated icon. It is set back to idle before the new one starts,
 * so only one row animates at a time. The fragment's playback fields are then set and speakWord is
 * called.
 */
package app.home;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import learn.words.learn.english.simple.R;

/**
 * 选中单词==>单词朗读，动画的结合
 */
public final class WordItemSelectListener implements View.OnClickListener {

    public final WordPlanFragment.WordAdapter adapter;
    public final WordPlanFragment.WordAdapter.WordViewHolder viewHolder;

    public WordItemSelectListener(WordPlanFragment.WordAdapter wordAdapter,
                                  WordPlanFragment.WordAdapter.WordViewHolder wordViewHolder) {
        this.adapter = wordAdapter;
        this.viewHolder = wordViewHolder;
    }

    @Override
    public final void onClick(View it) {
        // A position of -1 means the holder has no bound row, so nothing is played.
        if (this.viewHolder.getAdapterPosition() == -1) {
            return;
        }
        if (this.adapter.pendingView != null) {
            this.adapter.pendingView.setBackgroundResource(R.drawable.ic_sound_idle);
        }
        this.adapter.pendingView = this.viewHolder.speakerIcon;
        this.adapter.pendingView.setBackgroundResource(R.drawable.anim_sound_playing);
        Drawable background = this.adapter.pendingView.getBackground();
        ((AnimationDrawable) background).start();
        // The row being spoken is stored in currentIndex and playStep is set to 1 before speakWord
        // is called with "eng".
        this.adapter.fragment.isPlaying = true;
        this.adapter.fragment.currentIndex = this.viewHolder.getAdapterPosition();
        this.adapter.fragment.speakingWord = true;
        this.adapter.fragment.playStep = 1;
        this.adapter.fragment.speakWord(this.adapter.fragment.selectedWords.get(this.viewHolder.getAdapterPosition()).getWord(), "eng");
    }
}
