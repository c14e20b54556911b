/*
 * Mirrors the sentence-audio switch into sentenceAudioAutoPlay and the SENTENCE_AUDIO_PLAY_AUTO
 * preference. Unlike the practice-mode switches, it accepts every change and never sets
 * settingsChanged.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnSentenceAudioToggle implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;
    public LearnSentenceAudioToggle(LearnActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.sentenceAudioAutoPlay = isChecked;
        //保存音频自动播放状态
        DianduPrefs.putBoolean(this.activity, "SENTENCE_AUDIO_PLAY_AUTO", isChecked);
    }
}
