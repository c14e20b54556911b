/*
 * Saves the sentence-practice toggle under PRACTICE_SENTENCE and marks the activity's settings as
 * changed, unless the toggle is being switched off while every other practice flag is also off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnPracticeSentenceListener implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;

    public LearnPracticeSentenceListener(
            LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        LearnActivity learnActivity = this.activity;
        // At least one practice type has to stay enabled
        if (z
                || learnActivity.wordTermOn
                || learnActivity.translationOn
                || learnActivity.pictureOn
                || learnActivity.halfDictationOn
                || learnActivity.wordDictationOn
                || learnActivity.audioQuestionOn) {
            LearnActivity current = this.activity;

            DianduPrefs.putBoolean(current, "PRACTICE_SENTENCE", z);
            current.settingsChanged = true;
            return;
        }
        // Re-checking makes CompoundButton call this listener again with true. The saved value
        // therefore ends up true, and settingsChanged is still set.
        learnActivity.sentenceCheck.setChecked(true);
    }
}
