/*
 * Mirrors the picture practice toggle into the activity flag and saved preference and marks the
 * settings as changed. It refuses an uncheck that would leave every other question type off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnPracticePictureListener implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;

    public LearnPracticePictureListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking is allowed only while another type remains on, and the match toggle does not
        // count toward that.
        if (isChecked || activity.wordTermOn || activity.translationOn || activity.audioQuestionOn ||
                activity.halfDictationOn || activity.wordDictationOn) {
            activity.pictureOn = isChecked;
            DianduPrefs.putBoolean(activity,"PRACTICE_PICTURE", isChecked);
            activity.settingsChanged = true;
        } else {
            // Re-checking the box undoes the user's uncheck, so at least one question type stays
            // selected.
            activity.pictureCheck.setChecked(true);
        }
    }
}
