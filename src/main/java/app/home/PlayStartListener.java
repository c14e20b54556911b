/*
 * Starts playback as soon as the MediaPlayer finishes its asynchronous prepare.
 */
package app.home;

import android.media.MediaPlayer;

public final class PlayStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
