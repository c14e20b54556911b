package app.listeners;

import java.math.BigDecimal;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.view.PickerScrollView;

public final class WordPlanPickerListener implements PickerScrollView.OnSelectListener {

    public final WordPlanSettingActivity activity;

    public WordPlanPickerListener(WordPlanSettingActivity wordPlanSettingActivity) {
        this.activity = wordPlanSettingActivity;
    }

    @Override
    public final void onItemSelected(int selected) {
        WordPlanSettingActivity wordPlanSettingActivity = this.activity;
        wordPlanSettingActivity.dailyCount = selected;
        // selected must be non-zero: dividing by zero gives Infinity, and BigDecimal rejects that.
        float ratio = (float) wordPlanSettingActivity.totalCount / selected;
        // Rounded up to a whole number
        int rounded = new BigDecimal(ratio).setScale(0, 0).intValue();
        wordPlanSettingActivity.countPicker.setSelected(rounded);
        if (wordPlanSettingActivity.isTimeMode) {
            // Integer arithmetic truncates: dailyCount 10 gives 600000 / 2 / 16000 = 18.
            wordPlanSettingActivity.timeWordCount = ((wordPlanSettingActivity.dailyCount * 60000) / 2) / 16000;
        }
    }
}
