/*
 * Switches the vocabulary list between the plain list and the day-by-day view when the day-mode
 * box is toggled. Both branches save the choice, reset playback, refill activity.words from the
 * full fetched list and scroll to the top. Unchecking hides the day column and indents the word
 * list by 15dp; checking shows the day column, removes the indent and opens a plan dialog. Nothing
 * happens until the adapters and the fetched list exist.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.view.WordPlanDialog;
import app.prefs.DianduPrefs;
import util.DensityUtils;

    /**
     * 选择“按天分类”单选框的事件
     */
    public final class VocabularyDayModeListener implements CompoundButton.OnCheckedChangeListener {

        public final VocabularyListActivity activity;

        public VocabularyDayModeListener(VocabularyListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton p1, boolean isChecked) {
            // Before the first list response these are null, so a toggle then changes neither the
            // preference nor the views.
            if (activity.dayAdapter != null && activity.wordAdapter != null && activity.wordListBean != null) {
                // The preference is stored before any plan is chosen, so it follows the box even
                // if the dialog is left without a selection.
                DianduPrefs.putBoolean(activity, "WORD_LIST_BY_DAY", isChecked);
                // currentList is the activity's words list itself, so the clear and addAll calls
                // below change it in place.
                ArrayList currentList = activity.words;
                if (!isChecked) {
                    // 取消按天分类
                    activity.wordListByDay = false;
                    activity.tabIndicator.setVisibility(View.GONE);
                    activity.dayRecyclerView.setVisibility(View.GONE);
                    activity.dayAdapter.selectedDay = -1;
                    activity.resetPlayback();
                    currentList.clear();
                    currentList.addAll(activity.wordListBean.getData().getData());
                    activity.wordRecyclerView.scrollToPosition(0);
                    activity.wordAdapter.notifyDataSetChanged();
                    activity.countText.setText(String.format(activity.getString(R.string.vocabulary_count), currentList.size()));

                    // The margin is converted from dp to pixels for the current screen density.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) activity.wordRecyclerView.getLayoutParams();
                    lp.leftMargin = DensityUtils.dp2px(15.0F, activity);
                    activity.wordRecyclerView.setLayoutParams(lp);
                } else {
                    // 选择按天分类
                    activity.tabIndicator.setVisibility(View.VISIBLE);
                    activity.tabIndicator.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    activity.wordTabButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    activity.dayRecyclerView.setVisibility(View.VISIBLE);
                    activity.resetPlayback();
                    currentList.clear();
                    activity.dayAdapter.selectedDay = -1;
                    currentList.addAll(activity.wordListBean.getData().getData());
                    activity.wordRecyclerView.scrollToPosition(0);
                    activity.wordAdapter.notifyDataSetChanged();
                    activity.dayAdapter.notifyDataSetChanged();
                    activity.countText.setText(String.format(activity.getString(R.string.vocabulary_count), currentList.size()));

                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) activity.wordRecyclerView.getLayoutParams();
                    lp.leftMargin = DensityUtils.dp2px(0.0F, activity);
                    activity.wordRecyclerView.setLayoutParams(lp);

                    // 显示方案选择对话框
                    WordPlanDialog wordPlanDialog = new WordPlanDialog(activity.wordListBean.getData().getData().size(), activity, activity.bookId);
                    // wordListByDay becomes true and the first day is selected only in this
                    // callback; if no plan is picked, selectedDay stays at the -1 set above.
                    wordPlanDialog.listener = new WordPlanDialog.OnPlanSelectedListener() {
                        @Override
                        public void onPlanSelected() {
                            activity.wordListByDay = true;
                            activity.dayAdapter.selectedDay = 0;
                            activity.dayAdapter.notifyDataSetChanged();
                        }
                    };
                    wordPlanDialog.show();
                }
            }
        }
    }
