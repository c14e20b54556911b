/*
 * When its radio button becomes checked, unchecks newWordRadio and reviewRadio and saves
 * LEARN_MODE 2 with DianduPrefs, so only one of the three mode radios stays checked.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesModeTwoListener implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;

    public OnlyExercisesModeTwoListener(OnlyExercisesActivity onlyExercisesActivity) {
        this.activity = onlyExercisesActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The false callbacks caused by the unchecking below do nothing, which prevents the
        // listeners from overwriting each other's saved mode.
        if (isChecked) {
            OnlyExercisesActivity onlyExercisesActivity = this.activity;
            onlyExercisesActivity.newWordRadio.setChecked(false);
            onlyExercisesActivity.reviewRadio.setChecked(false);
            DianduPrefs.putInt(2, onlyExercisesActivity, "LEARN_MODE");
        }
    }
}
