/*
 * Saves the translation question toggle on the exercises-only screen. It re-checks the box when
 * unchecking it would leave every other question type off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesTranslationListener implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;

    public OnlyExercisesTranslationListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked || activity.termOn || activity.audioQuestionOn || activity.pictureOn ||
                activity.halfDictationOn || activity.wordDictationOn) {
            // The activity field and preference are updated together; no settings-changed flag is
            // touched here.
            activity.translationOn = isChecked;
            DianduPrefs.putBoolean(activity,"PRACTICE_TRANSLATION", isChecked);
        } else {
            // Re-checking the box reverses the uncheck, so the screen always keeps at least one
            // type.
            activity.translationBox.setChecked(true);
        }
    }
}
