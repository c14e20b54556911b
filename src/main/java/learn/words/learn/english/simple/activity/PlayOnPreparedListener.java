/*
 * Starts playback of a MediaPlayer as soon as its asynchronous preparation reports it is ready.
 */
package learn.words.learn.english.simple.activity;

import android.media.MediaPlayer;

public final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

}
