/*
 * Click handler for a word row's play image in WordListFragment's list. The adapter's footerView
 * records the one image currently animating. On a tap the handler resets that image, moves the
 * sound animation to the tapped row, and sets the fragment's playback state (playing,
 * currentIndex, autoPlaying, playStage) before calling playWord.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import learn.words.learn.english.simple.R;

/**
 * Starts speaking from the tapped word and moves the playing animation onto that row's image.
 */
public final class WordListPlayClickListener implements View.OnClickListener {
    public final WordListActivity.WordListFragment.WordAdapter holder;
    public final WordListActivity.WordListFragment.WordAdapter.WordViewHolder itemHolder;


    public WordListPlayClickListener(WordListActivity.WordListFragment.WordAdapter holder, WordListActivity.WordListFragment.WordAdapter.WordViewHolder itemHolder) {
        this.holder = holder;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // The previously animated image is reset first, so only one row shows the animation.
        if (holder.footerView != null) {
            holder.footerView.setBackgroundResource(R.drawable.ic_sound_idle);
        }
        holder.footerView = itemHolder.itemImage;
        holder.footerView.setBackgroundResource(R.drawable.anim_sound_playing);
        // The cast holds only because anim_sound_playing is an animation drawable; getBackground
        // returns the drawable just set.
        AnimationDrawable voiceAnimation = (AnimationDrawable) holder.footerView.getBackground();
        voiceAnimation.start();
        holder.outer.playing = true;
        // Playback restarts at the tapped row's position at stage 1, and that word is spoken with
        // "eng".
        holder.outer.currentIndex = itemHolder.getAdapterPosition();
        holder.outer.autoPlaying = true;
        holder.outer.playStage = 1;
        // The word is read from the fragment's words list at currentIndex, so the list and the
        // adapter positions must line up.
        holder.outer.playWord(holder.outer.words.get(holder.outer.currentIndex).getWord(), "eng");
    }
}
