/*
 * When its radio button becomes checked, unchecks newWordRadio and masterRadio and stores
 * LEARN_MODE 1 through DianduPrefs, so the three radios behave as a single choice group.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesModeOneListener implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;

    public OnlyExercisesModeOneListener(OnlyExercisesActivity onlyExercisesActivity) {
        this.activity = onlyExercisesActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking other buttons calls their listeners with false, which they ignore, so only
        // the newly checked button writes a mode.
        if (isChecked) {
            OnlyExercisesActivity onlyExercisesActivity = this.activity;
            onlyExercisesActivity.newWordRadio.setChecked(false);
            onlyExercisesActivity.masterRadio.setChecked(false);
            DianduPrefs.putInt(1, onlyExercisesActivity, "LEARN_MODE");
        }
    }
}
