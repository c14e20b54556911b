/*
 * Guards WordSingleActivity's picture box. Unchecking it is undone when the term, translation,
 * audio-question, half-dictation, word-dictation and sentence boxes are all unchecked. Otherwise
 * the new state is saved under PRACTICE_PICTURE.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSinglePracticePictureToggle implements CompoundButton.OnCheckedChangeListener {

    public final WordSingleActivity activity;

    public WordSinglePracticePictureToggle(WordSingleActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the other boxes' checked state directly, and the sentence box counts as one of the
        // modes.
        if (!isChecked && !this.activity.termBox.isChecked() && !this.activity.translationBox.isChecked() && !this.activity.audioQuestionBox.isChecked() && !this.activity.halfDictationBox.isChecked()
                && !this.activity.wordDictationBox.isChecked() && !this.activity.sentenceBox.isChecked()) {
            // Returns before saving, so a refused uncheck leaves the stored value as it was.
            this.activity.pictureBox.setChecked(true);
            return;
        }
        //练习题显示图片的状态,并保存
        DianduPrefs.putBoolean(this.activity, "PRACTICE_PICTURE", isChecked);
    }
}
