/*
 * Keeps at least one practice mode on in LearnActivity. Unchecking the audio-question switch is
 * undone when word term, translation, picture, half dictation and word dictation are all off. Any
 * other change is stored in the activity and in the AUDIO_QUESTION preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnAudioQuestionToggle implements CompoundButton.OnCheckedChangeListener {

    public final LearnActivity activity;
    public LearnAudioQuestionToggle(LearnActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && !(this.activity.wordTermOn) && !(this.activity.translationOn) && !(this.activity.pictureOn) && !(this.activity.halfDictationOn) && !(this.activity.wordDictationOn)) {
            // Returns before any field or preference is written, so audioQuestionOn keeps its
            // earlier true value.
            this.activity.audioQuestionCheck.setChecked(true);
            return;
        }

        this.activity.audioQuestionOn = isChecked;
        //更改听发音做题的状态,并保存
        DianduPrefs.putBoolean(this.activity, "AUDIO_QUESTION", isChecked);
        this.activity.settingsChanged = true;
    }
}
