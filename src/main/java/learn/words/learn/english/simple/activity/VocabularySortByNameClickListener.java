package learn.words.learn.english.simple.activity;

import android.view.View;

import app.listeners.WordFrequencyComparator;

import java.util.Collections;

import learn.words.learn.english.simple.R;

    /**
     * 词条排序的监听器
     */
    public final class VocabularySortByNameClickListener implements View.OnClickListener {
        public final VocabularyListActivity activity;

        public VocabularySortByNameClickListener(VocabularyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View p1) {
            activity.menuPopup.dismiss();
            // Mode 2 uses WordFrequencyComparator.
            activity.menuMode = 2;
            activity.modeText.setText(activity.getString(R.string.vocabulary_mode_sort_by_name));
            // Before the first page arrives, only the mode and label change.
            if (activity.wordAdapter != null) {
                // Sorts words in place. wordListBean keeps loading order.
                Collections.sort(activity.words, new WordFrequencyComparator());
                activity.wordAdapter.d();
            }
        }
    }
