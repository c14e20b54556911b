/*
 * When a pronunciation clip finishes, puts the play image back on WordDetailActivity's ukSpeak,
 * usSpeak, l1SpeakImage and l2SpeakImage. It does the same for the word fragment's play button
 * when that exists.
 */
package app.listeners;

import android.media.MediaPlayer;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.WordDetailActivity;

public final class WordDetailCompletionListener implements MediaPlayer.OnCompletionListener {

    public final WordDetailActivity activity;

    public WordDetailCompletionListener(WordDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.activity.ukSpeak.setBackgroundResource(R.drawable.play);
        this.activity.usSpeak.setBackgroundResource(R.drawable.play);
        this.activity.l1SpeakImage.setBackgroundResource(R.drawable.play);
        this.activity.l2SpeakImage.setBackgroundResource(R.drawable.play);
        // Both the fragment and its button are null-checked, so completion before the fragment has
        // a button only resets the four speaker views.
        if(this.activity.wordFragment != null && this.activity.wordFragment.playButton != null)
            this.activity.wordFragment.playButton.setBackgroundResource(R.drawable.play);
    }
}
