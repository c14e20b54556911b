/*
 * Guards OnlyExercisesActivity's audio-question box. Unchecking it is undone when term,
 * translation, picture, half dictation and word dictation are all off. Otherwise the state goes to
 * audioQuestionOn and the AUDIO_QUESTION preference.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesAudioQuestionToggle implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;
    public OnlyExercisesAudioQuestionToggle(OnlyExercisesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked && !this.activity.termOn && !this.activity.translationOn && !this.activity.pictureOn && !this.activity.halfDictationOn && !this.activity.wordDictationOn) {
            this.activity.audioQuestionBox.setChecked(true);
            return;
        }

        // No settingsChanged flag exists or is set on this activity.
        this.activity.audioQuestionOn = isChecked;
        //更改听发音做题的状态,并保存
        DianduPrefs.putBoolean(this.activity, "AUDIO_QUESTION", isChecked);
    }
}
