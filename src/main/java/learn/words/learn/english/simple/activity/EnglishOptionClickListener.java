/*
 * Click handler for a LearnActivity list row. It changes only that row's three icon backgrounds
 * and starts audio, keeping no state beyond the adapter and row it was built with.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;

/**
 * Handles a click on the first option. It marks sentenceSpeakIcon correct, resets the other two, plays the
 * shown word and animates sentenceSpeakIcon.
 */
public final class EnglishOptionClickListener implements View.OnClickListener {
        public final LearnActivity.WordListAdapter adapter;
        public final LearnActivity.WordListAdapter.WordViewHolder viewHolder;

        public EnglishOptionClickListener(LearnActivity.WordListAdapter adapter, LearnActivity.WordListAdapter.WordViewHolder viewHolder) {
            this.adapter = adapter;
            this.viewHolder = viewHolder;
        }

        @Override
        public final void onClick(View v) {
            // Setting all three backgrounds on every click leaves only sentenceSpeakIcon marked,
            // whichever icon was marked before.
            viewHolder.sentenceSpeakIcon.setBackgroundResource(R.drawable.layer_list_bg_correct);
            viewHolder.speakIcon.setBackgroundResource(R.drawable.layer_list_bg_default);
            viewHolder.speakSecondIcon.setBackgroundResource(R.drawable.layer_list_bg_default);

            // The audio text is read from wordText when the click happens, so it is whatever the
            // row shows at that moment. The language tag passed is "en".
            adapter.activity.playAudio(viewHolder.wordText.getText().toString(), "en");
            LearnActivity.startSpeakerAnimation(adapter.activity, viewHolder.sentenceSpeakIcon);
        }
    }
