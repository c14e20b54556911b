/*
 * Asks for transient audio focus only while some music stream is playing, so the current player is
 * told it has lost focus for a while. The listener ignores every focus change, and nothing is
 * requested when no music plays.
 */
package app.prefs;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper {

    public static void requestFocusIfPlaying(final Context context) {
        final AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        if (am.isMusicActive()) {
            AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {}
            };

            am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
}
