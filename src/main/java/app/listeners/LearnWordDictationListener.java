/*
 * Mirrors the word dictation toggle into the activity flag and saved preference and marks the
 * settings as changed. It refuses an uncheck that would leave every other question type off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnWordDictationListener implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;

    public LearnWordDictationListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // An uncheck passes only when some other type is still on; the match toggle is not part of
        // this test.
        if (isChecked || activity.wordTermOn || activity.translationOn || activity.pictureOn ||
                activity.halfDictationOn || activity.audioQuestionOn) {
            activity.wordDictationOn = isChecked;
            DianduPrefs.putBoolean(activity,"PRACTICE_WORD_DICTATION", isChecked);
            activity.settingsChanged = true;
        } else {
            // Re-checking reverses the user's action, so the last enabled type cannot be switched
            // off.
            activity.wordDictationCheck.setChecked(true);
        }

    }
}
