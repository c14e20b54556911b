/*
 * Speaker button handler for a word row in LearnActivity's list. It resets the row's icon
 * backgrounds, plays the row's word through the activity, and animates the second speaker icon.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;

/**
 * {@link LearnActivity.WordListAdapter}
 */
public final class WordSpeakSecondClickListener implements View.OnClickListener{

    private final LearnActivity.WordListAdapter adapter;
    private final LearnActivity.WordListAdapter.WordViewHolder holder;
    private final WordLocalBean bean;

    public WordSpeakSecondClickListener(LearnActivity.WordListAdapter.WordViewHolder holder1, LearnActivity.WordListAdapter adapter1, WordLocalBean itemBean) {
        this.adapter = adapter1;
        this.holder = holder1;
        this.bean = itemBean;
    }

    @Override
    public void onClick(View view) {
        // Same highlight as WordSpeakClickListener: sentenceSpeakIcon blue, the others gray.
        holder.sentenceSpeakIcon.setBackgroundResource(R.mipmap.blue_card);
        holder.speakIcon.setBackgroundResource(R.mipmap.gray_card);
        holder.speakSecondIcon.setBackgroundResource(R.mipmap.gray_card);
        // The word and the fixed "en" code come from the bean bound when the listener was built.
        adapter.activity.playAudio(bean.getWord(), "en");
        // Animates speakSecondIcon, where WordSpeakClickListener animates speakIcon.
        LearnActivity.startSpeakerAnimation(adapter.activity, holder.speakSecondIcon);
    }
}
