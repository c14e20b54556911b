/*
 * Restores the normal order. It closes the menu and sets menuMode 0 with its label; once the word
 * adapter exists, it sorts activity.words in place with a WordComparator built from the activity,
 * then redraws the list.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import app.listeners.WordComparator;

import java.util.Collections;

import learn.words.learn.english.simple.R;

    /**
     * 词表排序的监听器
     */
    public final class VocabularySortClickListener implements View.OnClickListener {
        public final VocabularyListActivity activity;

        public VocabularySortClickListener(VocabularyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View p1) {
            activity.menuPopup.dismiss();
            activity.menuMode = 0;
            activity.modeText.setText(activity.getString(R.string.vocabulary_mode_normal));
            // Without an adapter, that is before the list has loaded, only the mode label changes.
            if (activity.wordAdapter != null) {
                Collections.sort(activity.words, new WordComparator(activity));
                activity.wordAdapter.notifyDataSetChanged();
                activity.wordAdapter.notifyDataSetChanged();
            }
        }
    }
