/*
 * Turns the word dictation exercise type on or off and saves the choice under
 * PRACTICE_WORD_DICTATION, but does not let it be unchecked while every other exercise type is
 * off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

/**
 * 听写的复选框监听
 */
public final class WordDictationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OnlyExercisesActivity activity;

    public WordDictationCheckListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With the box unchecked and the other five flags all false, the box is re-checked, and
        // that change calls this listener again with true, which is then stored.
        if (!(isChecked || activity.termOn || activity.translationOn ||
                activity.pictureOn || activity.halfDictationOn ||
                activity.audioQuestionOn)) {
            //至少保留一种题型
            activity.wordDictationBox.setChecked(true);
        } else {
            activity.wordDictationOn = isChecked;
            DianduPrefs.putBoolean(activity, "PRACTICE_WORD_DICTATION", isChecked);
        }
    }
}
