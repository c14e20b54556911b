/*
 * Saves the word dictation toggle on the single-word screen. It checks the other six question
 * types through their checkboxes' current state rather than through activity fields, and re-checks
 * this box if turning it off would leave none selected.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleDictationListener implements CompoundButton.OnCheckedChangeListener {

    public final WordSingleActivity activity;

    public WordSingleDictationListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked || activity.termBox.isChecked() || activity.translationBox.isChecked() ||
                activity.pictureBox.isChecked() || activity.halfDictationBox.isChecked() ||
                activity.audioQuestionBox.isChecked() || activity.sentenceBox.isChecked()) {
            // Only the preference is written; no activity field tracks this type here.
            DianduPrefs.putBoolean(activity,"PRACTICE_WORD_DICTATION", isChecked);
        } else {
            // Re-checking undoes the user's uncheck, so one question type stays on.
            activity.wordDictationBox.setChecked(true);
        }
    }
}
