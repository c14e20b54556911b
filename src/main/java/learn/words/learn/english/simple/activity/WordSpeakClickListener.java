package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;

/**
 * {@link LearnActivity.WordListAdapter}
 */
public final class WordSpeakClickListener implements View.OnClickListener {

    private final LearnActivity.WordListAdapter adapter;
    private final LearnActivity.WordListAdapter.WordViewHolder holder;
    private final WordLocalBean bean;

    public WordSpeakClickListener(LearnActivity.WordListAdapter.WordViewHolder holder1, LearnActivity.WordListAdapter adapter1, WordLocalBean itemBean) {
        this.adapter = adapter1;
        this.holder = holder1;
        this.bean = itemBean;
    }

    @Override
    public void onClick(View view) {
        // Puts sentenceSpeakIcon in blue and the other two in gray before speaking, so only one card shows the
        // highlight.
        holder.sentenceSpeakIcon.setBackgroundResource(R.mipmap.blue_card);
        holder.speakIcon.setBackgroundResource(R.mipmap.gray_card);
        holder.speakSecondIcon.setBackgroundResource(R.mipmap.gray_card);
        // The word is always spoken with "en", and speakIcon gets the speaker animation.
        adapter.activity.playAudio(bean.getWord(), "en");
        LearnActivity.startSpeakerAnimation(adapter.activity, holder.speakIcon);
    }


}
