/*
 * Opens WordSingleActivity for the clicked row, passing it the row position, the fragment's whole
 * word list, the mode value 4 and the fragment's bookId.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

    /**
     * 单词列表条目的点击监听器
     */
    public final class DailyPlanStartClickListener implements View.OnClickListener {

        public final int position;
        public final DailyPlanWordsActivity.PlanWordsFragment.WordListAdapter holder;

        public DailyPlanStartClickListener(DailyPlanWordsActivity.PlanWordsFragment.WordListAdapter fadapter, int position) {
            this.holder = fadapter;
            this.position = position;
        }

        @Override
        public void onClick(View p1) {
            WordSingleActivity.start(holder.fragment.getContext(), position, holder.fragment.words, 4, holder.fragment.bookId);
        }
    }
