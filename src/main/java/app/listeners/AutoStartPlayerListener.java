/*
 * Begins playback of each player the moment its preparation completes.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class AutoStartPlayerListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
    }
}
