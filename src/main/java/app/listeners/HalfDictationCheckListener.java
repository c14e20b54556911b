/*
 * Turns the half-dictation exercise type on or off and saves the choice under
 * PRACTICE_HALF_DICTATION, but does not let it be unchecked while every other exercise type is
 * off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

/**
 * 半拼复选框监听
 */
public final class HalfDictationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OnlyExercisesActivity activity;

    public HalfDictationCheckListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking while the other five flags are all false re-checks the box; that change calls
        // this listener again with isChecked true, which then stores true.
        if (!(isChecked || activity.termOn || activity.translationOn ||
                activity.pictureOn || activity.audioQuestionOn ||
                activity.wordDictationOn)) {
            //至少保留一种题型
            activity.halfDictationBox.setChecked(true);
        } else {
            activity.halfDictationOn = isChecked;
            DianduPrefs.putBoolean(activity, "PRACTICE_HALF_DICTATION", isChecked);

        }
    }


}
