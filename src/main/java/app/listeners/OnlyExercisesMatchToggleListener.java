/*
 * Saves the match switch of OnlyExercisesActivity under PRACTICE_MATCH. Unlike the radio listeners
 * it writes on both check and uncheck, so the stored value follows every change of the switch.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesMatchToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OnlyExercisesActivity activity;

    public OnlyExercisesMatchToggleListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DianduPrefs.putBoolean(this.activity, "PRACTICE_MATCH", isChecked);
    }
}
