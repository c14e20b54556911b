/*
 * Swallows MediaPlayer errors: returning true marks each error handled, so the completion listener
 * is not called for it.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class MediaErrorSuppressor implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
        return true;
    }
}
