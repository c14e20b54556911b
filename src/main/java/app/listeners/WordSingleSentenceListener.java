/*
 * Saves the example sentence toggle on the single-word screen. It checks the other six question
 * types through their checkboxes' current state, and re-checks this box when unchecking it would
 * leave none selected.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleSentenceListener implements CompoundButton.OnCheckedChangeListener {

    public final WordSingleActivity activity;

    public WordSingleSentenceListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked || activity.termBox.isChecked() || activity.translationBox.isChecked() ||
                activity.pictureBox.isChecked() || activity.halfDictationBox.isChecked() ||
                activity.wordDictationBox.isChecked() || activity.audioQuestionBox.isChecked()) {
            // Only the preference changes; the checkbox itself holds the on-screen state.
            DianduPrefs.putBoolean(activity,"PRACTICE_SENTENCE", isChecked);
        } else {
            // Re-checking undoes the user's uncheck, so at least one question type remains.
            activity.sentenceBox.setChecked(true);
        }
    }
}
