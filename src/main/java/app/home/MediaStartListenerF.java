/*
 * Starts a MediaPlayer's playback as soon as it reports being prepared.
 */
package app.home;

import android.media.MediaPlayer;

public final class MediaStartListenerF implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer player) {
        player.start();
    }
}
