/*
 * Guards WordSingleActivity's audio-question box. Unchecking it is undone when the term,
 * translation, picture, half-dictation, word-dictation and sentence boxes are all unchecked. Any
 * other change is saved under AUDIO_QUESTION.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleAudioToggle implements CompoundButton.OnCheckedChangeListener {
    public final WordSingleActivity activity;

    public WordSingleAudioToggle(WordSingleActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // State is read from the checkboxes themselves, since this activity keeps no mode flags
        // here. The sentence box also counts as a mode.
        if (!isChecked && !this.activity.termBox.isChecked() && !this.activity.translationBox.isChecked() && !this.activity.pictureBox.isChecked() && !this.activity.halfDictationBox.isChecked()
                && !this.activity.wordDictationBox.isChecked() && !this.activity.sentenceBox.isChecked()) {
            // Returns before saving, so the stored preference keeps its earlier value.
            this.activity.audioQuestionBox.setChecked(true);
            return;
        }

        //更改听发音做题的状态,并保存
        DianduPrefs.putBoolean(this.activity, "AUDIO_QUESTION", isChecked);
    }
}
