/*
 * Starts playback of a media player as soon as it finishes preparing.
 */
package app.listeners;

import android.media.MediaPlayer;

/**
 * 准备完成后自动播放
 */
public final class AutoStartPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        //自动播放
        mp.start();

    }

}
