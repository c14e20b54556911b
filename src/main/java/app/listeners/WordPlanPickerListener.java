/*
 * Responds to a daily word count chosen in the picker. It stores the count and sets countPicker to
 * wordCount divided by that count, rounded up. In dictation mode it also derives startIndex from
 * the count.
 */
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
        wordPlanSettingActivity.dailyWordCount = selected;
        // Uses float division; selected must be non-zero, because an infinite ratio makes new
        // BigDecimal throw. For example, wordCount 95 and selected 10 give 9.5, and a mode-0
        // (ROUND_UP) rescale to zero places turns that into 10.
        float ratio = (float) wordPlanSettingActivity.wordCount / selected;
        // Rounded up to a whole number
        int rounded = new BigDecimal(ratio).setScale(0, 0).intValue();
        wordPlanSettingActivity.countPicker.setSelected(rounded);
        if (wordPlanSettingActivity.isDictation) {
            // Integer arithmetic truncates: dailyWordCount 10 gives 600000 / 2 / 16000 = 18.
            wordPlanSettingActivity.startIndex = ((wordPlanSettingActivity.dailyWordCount * 60000) / 2) / 16000;
        }
    }
}
