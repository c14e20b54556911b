/*
 * When a day row is tapped, fills the activity's words list with that day's words and refreshes
 * both lists. Without daily plans, a day is a fixed slice of the word list. With plans, each plan
 * word is matched by text to an entry of wordListBean. A day that yields no words returns early:
 * the words list has already been cleared, but the selection and adapters are left unchanged.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.Color;
import android.view.View;

import learn.words.learn.english.simple.R;

public final class VocabularyPageClickListener implements View.OnClickListener {
    public final VocabularyListActivity.DayPlanAdapter pageAdapter;

    public final VocabularyListActivity.DayPlanAdapter.DayViewHolder holder;

    public VocabularyPageClickListener(VocabularyListActivity.DayPlanAdapter pageAdapter,
                              VocabularyListActivity.DayPlanAdapter.DayViewHolder holder) {
        this.pageAdapter = pageAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Playback is reset before the list behind it is replaced.
        pageAdapter.activity.resetPlayback();
        pageAdapter.activity.tabIndicator.setBackgroundColor(Color.parseColor("#E2E2E2"));
        pageAdapter.activity.wordTabButton.setTextColor(pageAdapter.activity.getResources().getColor(R.color.theme));
        pageAdapter.activity.words.clear();
        if (pageAdapter.activity.dailyPlans == null) {
            // Without plans, each day is a fixed-size slice of the word list
            for (int i = holder.getAdapterPosition() * pageAdapter.activity.wordsPerDay; i < holder.getAdapterPosition() * pageAdapter.activity.wordsPerDay + pageAdapter.activity.wordsPerDay; i++) {
                if (i >= 0 && i < pageAdapter.activity.wordListBean.getData().getData().size()) {
                    pageAdapter.activity.words.add(pageAdapter.activity.wordListBean.getData().getData().get(i));
                }
            }
        } else if (holder.getAdapterPosition() < pageAdapter.activity.dailyPlans.size()) {
            String[] split = pageAdapter.activity.dailyPlans.get(holder.getAdapterPosition()).getWords().split("/");
            for (int planWordIndex = 0; planWordIndex < split.length; planWordIndex++) {
                // The break keeps only the first matching entry for each plan word. A plan word
                // with no match is skipped.
                for (int listIndex = 0; listIndex < pageAdapter.activity.wordListBean.getData().getData().size();
                        listIndex++) {
                    if (pageAdapter.activity.wordListBean.getData().getData().get(listIndex).getWord()
                            .equals(split[planWordIndex])) {
                        pageAdapter.activity.words.add(
                                pageAdapter.activity.wordListBean.getData().getData().get(listIndex));
                        break;
                    }
                }
            }
        }
        if (pageAdapter.activity.words.size() == 0) {
            return;
        }
        // selectedDay is set before the notifications, so the rebound rows see the new selection.
        pageAdapter.selectedDay = holder.getAdapterPosition();
        pageAdapter.activity.wordRecyclerView.scrollToPosition(0);
        pageAdapter.activity.dayAdapter.notifyDataSetChanged();
        pageAdapter.activity.wordAdapter.notifyDataSetChanged();
        VocabularyListActivity vocabularyListActivity = pageAdapter.activity;
        // The count text is formatted with the number of words now loaded.
        vocabularyListActivity.countText.setText(String.format(vocabularyListActivity.getString(R.string.word_total_count), vocabularyListActivity.words.size()));
    }
}
