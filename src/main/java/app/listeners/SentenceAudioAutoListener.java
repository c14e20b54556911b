/*
 * Copies the sentence auto-play switch into sentenceAutoPlay and stores it under
 * SENTENCE_AUDIO_PLAY_AUTO, so the field and the preference change together on every toggle.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class SentenceAudioAutoListener implements CompoundButton.OnCheckedChangeListener {

    public final WordSingleActivity activity;

    public SentenceAudioAutoListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.sentenceAutoPlay = b;

        DianduPrefs.putBoolean(activity, "SENTENCE_AUDIO_PLAY_AUTO", b);
    }
}
