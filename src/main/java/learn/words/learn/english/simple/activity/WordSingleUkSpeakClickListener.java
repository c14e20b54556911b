/*
 * Click handler for the UK speak button of a WordSingleActivity row. It resets the row's three
 * speak-button backgrounds and asks the activity to play the word with "en". It then starts the
 * activity's speaking animation on speakUkButton. The row's view holder, the adapter and the word
 * bean are fixed when the listener is built.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordLocalBean;

        /**
         * Speaks the row's word in English and marks the second button.
         */
        public final class WordSingleUkSpeakClickListener implements View.OnClickListener {
            public final WordSingleActivity.WordListAdapter holder;

            public final WordSingleActivity.WordListAdapter.WordViewHolder viewHolder;
            public final WordLocalBean bean;

            /**
             * The view holder comes first in the argument list, ahead of the adapter.
             */
            public WordSingleUkSpeakClickListener(WordSingleActivity.WordListAdapter.WordViewHolder viewHolder, WordSingleActivity.WordListAdapter holder, WordLocalBean bean) {
                this.holder = holder;
                this.viewHolder = viewHolder;
                this.bean = bean;
            }

            @Override
            public void onClick(View p1) {
                // All three backgrounds are reset first, so an earlier highlight on this row does
                // not linger.
                viewHolder.speakButton.setBackgroundResource(R.drawable.itemlight1);
                viewHolder.speakUkButton.setBackgroundResource(R.drawable.itemlight);
                viewHolder.speakUsButton.setBackgroundResource(R.drawable.itemlight);
                // Playback is requested before the animation starts; both go through the adapter's
                // activity.
                holder.activity.playAudio(bean.getWord(), "en");
                WordSingleActivity.startSpeakingAnimation(holder.activity, viewHolder.speakUkButton);
            }
        }
