/*
 * Starts the MediaPlayer as soon as its asynchronous preparation finishes, so playback begins
 * unattended.
 */
package learn.words.learn.english.simple.activity;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
