/*
 * Saves the half-dictation toggle on the single-word screen. It checks the other six question
 * types through their checkboxes' live state, and re-checks this box if unchecking it would leave
 * none selected.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleHalfDictationListener implements CompoundButton.OnCheckedChangeListener {

    public final WordSingleActivity activity;

    public WordSingleHalfDictationListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked || activity.termBox.isChecked() || activity.translationBox.isChecked() ||
                activity.pictureBox.isChecked() || activity.audioQuestionBox.isChecked() ||
                activity.wordDictationBox.isChecked() || activity.sentenceBox.isChecked()) {
            // Only the preference is updated; this screen reads the type back from the checkbox
            // rather than a field.
            DianduPrefs.putBoolean(activity,"PRACTICE_HALF_DICTATION", isChecked);
        } else {
            // Re-checking the box reverses the uncheck, so at least one type stays selected.
            activity.halfDictationBox.setChecked(true);
        }
    }
}
