/*
 * starts playback as soon as prepareAsync has finished preparing the player
 */
package app.dialog;

import android.media.MediaPlayer;

public final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {
   @Override
   public final void onPrepared(MediaPlayer mp) {
      mp.start();
   }
}
