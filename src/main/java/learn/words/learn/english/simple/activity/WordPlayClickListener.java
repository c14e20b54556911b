/*
 * Plays a word's audio from the vocabulary list and moves the animated sound icon to the tapped
 * row.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordOnlineListBean;

public final class WordPlayClickListener implements View.OnClickListener {

    public final VocabularyListActivity.WordListAdapter adapter;
    public final VocabularyListActivity.WordListAdapter.WordViewHolder holder;
    public final WordOnlineListBean.DataEntity.Entity entity;

    public WordPlayClickListener(VocabularyListActivity.WordListAdapter adapter,
                          VocabularyListActivity.WordListAdapter.WordViewHolder holder,
                          WordOnlineListBean.DataEntity.Entity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        VocabularyListActivity activity = this.adapter.activity;
        // Reset the icon of the previously playing row
        if (this.adapter.ownerView != null) {
            this.adapter.ownerView.setBackgroundResource(R.drawable.ic_ripple_192);
        }
        this.adapter.ownerView = this.holder.soundIcon;
        this.holder.soundIcon.setBackgroundResource(R.drawable.list_sound);
        // The cast requires list_sound to be an animation drawable; starting it animates the icon.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.holder.soundIcon.getBackground();
        animationDrawable.start();
        // These playback fields are set before playAudio, so the playback code sees the tapped
        // row's index and step 1.
        activity.isPlaying = true;
        activity.currentIndex = this.holder.getAdapterPosition();
        activity.wordSpeaking = true;
        activity.playStep = 1;
        activity.playAudio(this.entity.getWord(), "en");
    }
}
