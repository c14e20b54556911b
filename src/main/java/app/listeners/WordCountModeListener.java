/*
 * When its button becomes checked, it switches the plan settings screen to minute-based dictation.
 * It hides layout, shows the minutes hint and refills dayPicker with minute values. It also
 * unchecks radioPlan. Unchecking the button does nothing here.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.R;

/**
 * 听写（按分钟）模式选中监听器
 */
public final class WordCountModeListener implements
        CompoundButton.OnCheckedChangeListener {

    public final WordPlanSettingActivity activity;

    public WordCountModeListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.isDictation = true;
            activity.layout.setVisibility(View.GONE);
            activity.hintView.setText(activity.getString(R.string.daily_minutes_hint));
            activity.dayOptions.clear();
            // The options become the whole numbers 5 through 15, eleven entries, replacing
            // whatever day options were there before.
            for (int i = 5; i <= 15; i++) {
                activity.dayOptions.add(i);
            }
            activity.dayPicker.setData(activity.dayOptions);
            activity.dayPicker.setDrawWord(false);
            activity.dayPicker.setDrawMinute(true);
            activity.dayPicker.setSelected(10);
            // radioPlan is cleared here, so the two modes act as exclusive choices.
            activity.radioPlan.setChecked(false);
        }
    }
}
