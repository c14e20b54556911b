/*
 * Picker callback that works out the daily word count from the number of days picked, then selects
 * that count in dayPicker. It does nothing when wordCount is 0 or dictation mode is on.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.view.PickerScrollView;

public final class PlanPickerListener implements PickerScrollView.OnSelectListener {
    public final WordPlanSettingActivity activity;

    public PlanPickerListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int pos) {
        if (activity.wordCount != 0 && !activity.isDictation) {
            int dailyCount = activity.wordCount / pos;
            // The count is bumped by one when it is not a multiple of 5. Example: 100 words over 3
            // days gives 33, and 33 % 5 is 3, so 34.
            if (dailyCount % 5 != 0) {
                dailyCount++;
            }

            activity.dailyWordCount = dailyCount;

            activity.dayPicker.setSelected(dailyCount);
        }
    }
}
