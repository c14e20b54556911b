/*
 * Saves the word term question toggle on the exercises-only screen. It re-checks the box when
 * unchecking it would leave no other question type on.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesTermListener implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;

    public OnlyExercisesTermListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked || activity.audioQuestionOn || activity.translationOn || activity.pictureOn ||
                activity.halfDictationOn || activity.wordDictationOn) {
            // The field and preference are updated together, and no settings-changed flag is set
            // on this screen.
            activity.termOn = isChecked;
            DianduPrefs.putBoolean(activity,"PRACTICE_WORD_TERM", isChecked);
        } else {
            // Re-checking cancels the user's uncheck, so at least one type stays enabled.
            activity.termBox.setChecked(true);
        }
    }
}
