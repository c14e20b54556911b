/*
 * Switch listener that copies the auto-play toggle into LearnActivity and saves it under
 * WORD_AUDIO_PLAY_AUTO.
 */
package app.listeners;

import android.widget.CompoundButton;

import learn.words.learn.english.simple.activity.LearnActivity;

import app.prefs.DianduPrefs;

public final class LearnAutoPlayListener implements CompoundButton.OnCheckedChangeListener {
    public final LearnActivity activity;

    public LearnAutoPlayListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The in-memory flag is updated along with the preference, so the running screen reacts
        // without rereading preferences.
        activity.wordAudioAutoPlay = isChecked;

        DianduPrefs.putBoolean(activity, "WORD_AUDIO_PLAY_AUTO", isChecked);
    }
}
