/*
 * Starts the player once asynchronous preparation finishes; the fragment uses it for its result
 * sounds.
 */
package learn.words.learn.english.simple.activity;

import android.media.MediaPlayer;

public final class MediaStartListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
