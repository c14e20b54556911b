/*
 * Copies the word auto-play switch into wordAutoPlay and stores it under WORD_AUDIO_PLAY_AUTO;
 * both change on every toggle, on or off.
 */
package app.listeners;

import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordAudioAutoListener implements CompoundButton.OnCheckedChangeListener {

    public final WordSingleActivity activity;

    public WordAudioAutoListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.wordAutoPlay = b;
        DianduPrefs.putBoolean(activity, "WORD_AUDIO_PLAY_AUTO", b);
    }
}
