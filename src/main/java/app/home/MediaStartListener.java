package app.home;

import android.media.MediaPlayer;

/**
 * Starts the player as soon as it is prepared.
 */
public final class MediaStartListener implements MediaPlayer.OnPreparedListener {
    /**
     * Playback begins only here, so nothing plays until preparation completes.
     */
    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
    }
}
