/*
 * Starts playback once the sheet's shared player finishes preparing, and switches the speaker
 * icons to show which one is sounding. playWord() registers it after prepareAsync() and passes the
 * same type it used for the request: 0 animates ukSpeaker and idles usSpeaker, and 1 does the
 * reverse.
 */
package app.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import learn.words.learn.english.simple.R;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WordDetailSheet owner;
    public final int preparedIndex;

    public AudioPreparedListener(WordDetailSheet wordSheetDialog, int i) {
        owner = wordSheetDialog;
        preparedIndex = i;
    }


    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        if (preparedIndex == 0) {
            if (owner.ukSpeaker != null) {
                owner.ukSpeaker.setBackgroundResource(R.drawable.anim_sound_playing);
                // getBackground() returns the drawable that was just set from anim_sound_playing,
                // and start() runs its frames until the sheet's completion listener puts
                // ic_sound_idle back.
                AnimationDrawable animationDrawable = (AnimationDrawable) owner.ukSpeaker.getBackground();
                animationDrawable.start();
            }
            owner.usSpeaker.setBackgroundResource(R.drawable.ic_sound_idle);
        }
        if (preparedIndex == 1) {
            if (owner.usSpeaker != null) {
                owner.usSpeaker.setBackgroundResource(R.drawable.anim_sound_playing);
                AnimationDrawable animationDrawable2 = (AnimationDrawable) owner.usSpeaker.getBackground();

                animationDrawable2.start();
            }
            owner.ukSpeaker.setBackgroundResource(R.drawable.ic_sound_idle);
        }

    }
}
