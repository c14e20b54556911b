/*
 * Closes the menu and switches the mode to shuffle (menuMode 1). Once the word adapter exists, it
 * reorders activity.words randomly in place and redraws the list.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.util.Collections;

import learn.words.learn.english.simple.R;

    /**
     * 词表乱序的监听器
     */
    public final class VocabularyShuffleClickListener implements View.OnClickListener {
        public final VocabularyListActivity activity;

        public VocabularyShuffleClickListener(VocabularyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View p1) {
            activity.menuPopup.dismiss();
            activity.menuMode = 1;
            activity.modeText.setText(activity.getString(R.string.vocabulary_mode_shuffle));
            // Before the list is loaded, only the mode and its label change; the words are not
            // shuffled.
            if (activity.wordAdapter != null) {
                Collections.shuffle(activity.words);
                activity.wordAdapter.notifyDataSetChanged();
                activity.wordAdapter.notifyDataSetChanged();
            }
        }
    }
