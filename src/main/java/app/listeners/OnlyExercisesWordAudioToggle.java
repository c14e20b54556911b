/*
 * Stores the word-audio auto-play switch in autoPlayAudio and in the WORD_AUDIO_PLAY_AUTO
 * preference. Every state is accepted, with no rule tying it to the other switches.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

public final class OnlyExercisesWordAudioToggle implements CompoundButton.OnCheckedChangeListener {

    public final OnlyExercisesActivity activity;
    public OnlyExercisesWordAudioToggle(OnlyExercisesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.autoPlayAudio = isChecked;
        //保存音频自动播放状态
        DianduPrefs.putBoolean(this.activity, "WORD_AUDIO_PLAY_AUTO", isChecked);
    }
}
