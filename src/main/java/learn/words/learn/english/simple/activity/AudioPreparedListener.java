/*
 * Starts playback on a MediaPlayer as soon as its asynchronous preparation finishes.
 */
package learn.words.learn.english.simple.activity;

import android.media.MediaPlayer;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
