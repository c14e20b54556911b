/*
 * Saves the picture question toggle on the exercises-only screen. It re-checks the box when
 * unchecking it would leave no other question type on.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesPictureListener implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;

    public OnlyExercisesPictureListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked || activity.termOn || activity.translationOn || activity.audioQuestionOn ||
                activity.halfDictationOn || activity.wordDictationOn) {
            // Only the activity field and preference change here; unlike the learn screen's
            // listeners, no settings-changed flag is set.
            activity.pictureOn = isChecked;
            DianduPrefs.putBoolean(activity,"PRACTICE_PICTURE", isChecked);
        } else {
            // Re-checking undoes the user's uncheck, so the screen keeps at least one question
            // type.
            activity.pictureBox.setChecked(true);
        }
    }
}
