/*
 * When its button becomes checked, switches WordPlanSettingActivity to choosing a daily word
 * count. It clears isDictation, shows the layout and hint, refills dayOptions with multiples of
 * five and sets dayPicker to draw word labels instead of minutes with 10 selected. It then
 * unchecks radioDictation.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.R;

public final class WordPlanIntervalListener implements CompoundButton.OnCheckedChangeListener {

    public final WordPlanSettingActivity activity;

    public WordPlanIntervalListener(WordPlanSettingActivity wordPlanSettingActivity) {
        this.activity = wordPlanSettingActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            WordPlanSettingActivity wordPlanSettingActivity = this.activity;
            // With isDictation false, WordPlanPickerListener stops recomputing startIndex.
            wordPlanSettingActivity.isDictation = false;
            wordPlanSettingActivity.layout.setVisibility(View.VISIBLE);
            wordPlanSettingActivity.hintView.setText(wordPlanSettingActivity.getString(R.string.daily_words_hint));
            // dayOptions is the activity's own list, cleared and refilled in place, and then
            // handed to dayPicker.
            ArrayList pickerValues = wordPlanSettingActivity.dayOptions;
            pickerValues.clear();
            // Stepping from 5 to 30 and keeping multiples of five gives six options: 5, 10, 15,
            // 20, 25 and 30.
            for (int i = 5; i <= 30; i++) {
                if (i % 5 == 0) {
                    pickerValues.add(Integer.valueOf(i));
                }
            }
            wordPlanSettingActivity.dayPicker.setData(pickerValues);
            wordPlanSettingActivity.dayPicker.setDrawWord(true);
            wordPlanSettingActivity.dayPicker.setDrawMinute(false);
            wordPlanSettingActivity.dayPicker.setSelected(10);
            // Unchecking radioDictation keeps only one of the two plan modes checked.
            wordPlanSettingActivity.radioDictation.setChecked(false);
        }
    }
}
