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
        // Puts card1 in blue and the other two in gray before speaking, so only one card shows the
        // highlight.
        holder.card1.setBackgroundResource(R.mipmap.blue_card);
        holder.card2.setBackgroundResource(R.mipmap.gray_card);
        holder.card3.setBackgroundResource(R.mipmap.gray_card);
        // The word is always spoken with "en", and card2 gets the speaker animation.
        adapter.activity.speakWord(bean.getWord(), "en");
        LearnActivity.startSpeakerAnimation(adapter.activity, holder.card2);
    }


}
