/*
 * Mirrors the half-dictation practice toggle into the activity flag and saved preference and marks
 * the settings as changed. It refuses an uncheck that would leave every other question type off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnHalfDictationListener implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;

    public LearnHalfDictationListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking is accepted only while at least one other type is on; the match toggle is not
        // counted.
        if (isChecked || activity.wordTermOn || activity.translationOn || activity.pictureOn ||
                activity.audioQuestionOn || activity.wordDictationOn) {
            activity.halfDictationOn = isChecked;
            DianduPrefs.putBoolean(activity,"PRACTICE_HALF_DICTATION", isChecked);
            activity.settingsChanged = true;
        } else {
            // Re-checking the box reverses the user's uncheck, so one question type stays enabled.
            activity.halfDictationCheck.setChecked(true);
        }
    }
}
