package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;

/**
 * Handles a click on the first option. It marks option1 correct, resets the other two, plays the
 * shown word and animates option1's speaker.
 */
public final class EnglishOptionClickListener implements View.OnClickListener {
        public final LearnActivity.LearnAdapter adapter;
        public final LearnActivity.LearnAdapter.LearnViewHolder viewHolder;

        public EnglishOptionClickListener(LearnActivity.LearnAdapter adapter, LearnActivity.LearnAdapter.LearnViewHolder viewHolder) {
            this.adapter = adapter;
            this.viewHolder = viewHolder;
        }

        @Override
        public final void onClick(View v) {
            viewHolder.option1.setBackgroundResource(R.drawable.layer_list_bg_correct);
            viewHolder.option2.setBackgroundResource(R.drawable.layer_list_bg_default);
            viewHolder.option3.setBackgroundResource(R.drawable.layer_list_bg_default);

            // The word to play is taken from the text currently in wordText, with language "en".
            adapter.activity.playWord(viewHolder.wordText.getText().toString(), "en");
            LearnActivity.startSpeakerAnimation(adapter.activity, viewHolder.option1);
        }
    }
