/*
 * Starts a prepared MediaPlayer and updates WordDetailActivity's speaker buttons for the track
 * that was prepared. A trackIndex of 0 to 3 picks ukSpeak, usSpeak, l1SpeakImage or l2SpeakImage.
 * That button gets the play animation and the other three go back to the play image. Index 4
 * animates none of them.
 */
package app.listeners;

import android.media.MediaPlayer;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.WordDetailActivity;

public final class WordDetailPreparedListener implements MediaPlayer.OnPreparedListener {

    public final WordDetailActivity activity;
    /**
     * Tells which audio source this player serves; only values 0 to 4 change speaker buttons.
     */
    public final int trackIndex;
    public WordDetailPreparedListener(WordDetailActivity activity, int trackIndex){
        this.activity = activity;
        this.trackIndex = trackIndex;
    }
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Books whose id contains "ALL_WORD-RJS_PEP_ENG" use 0.75 speed for tracks 2 and above;
        // everything else, including a null bookId, uses 1.0. Example: track 3 of such a book
        // gives 0.75, and track 1 gives 1.0.
        if (activity.bookId != null && activity.bookId.contains("ALL_WORD-RJS_PEP_ENG") && trackIndex >= 2) {
		 WordDetailActivity.setPlaybackSpeed(this.activity, 0.75f);
	    } else WordDetailActivity.setPlaybackSpeed(this.activity, 1.0f);
        
        // The speed is chosen before start() is called.
        mp.start();
        if(this.trackIndex == 0){
            WordDetailActivity.startPlayAnimation(this.activity,this.activity.ukSpeak);
            this.activity.usSpeak.setBackgroundResource(R.drawable.play);
            this.activity.l2SpeakImage.setBackgroundResource(R.drawable.play);
            this.activity.l1SpeakImage.setBackgroundResource(R.drawable.play);

        }
        if(this.trackIndex == 1){
            WordDetailActivity.startPlayAnimation(this.activity,this.activity.usSpeak);
            this.activity.ukSpeak.setBackgroundResource(R.drawable.play);
            this.activity.l2SpeakImage.setBackgroundResource(R.drawable.play);
            this.activity.l1SpeakImage.setBackgroundResource(R.drawable.play);

        }
        if(this.trackIndex == 2){
            WordDetailActivity.startPlayAnimation(this.activity,this.activity.l1SpeakImage);
            this.activity.l2SpeakImage.setBackgroundResource(R.drawable.play);
            this.activity.ukSpeak.setBackgroundResource(R.drawable.play);
            this.activity.usSpeak.setBackgroundResource(R.drawable.play);

        }
        if(this.trackIndex == 3){
            WordDetailActivity.startPlayAnimation(this.activity,this.activity.l2SpeakImage);
            this.activity.l1SpeakImage.setBackgroundResource(R.drawable.play);
            this.activity.ukSpeak.setBackgroundResource(R.drawable.play);
            this.activity.usSpeak.setBackgroundResource(R.drawable.play);

        }
        // Index 4 plays without animation and resets all four speaker buttons.
        if(this.trackIndex == 4){
            this.activity.l1SpeakImage.setBackgroundResource(R.drawable.play);
            this.activity.l2SpeakImage.setBackgroundResource(R.drawable.play);
            this.activity.ukSpeak.setBackgroundResource(R.drawable.play);
            this.activity.usSpeak.setBackgroundResource(R.drawable.play);
        }

        // For every index but 4, the fragment's play button is reset when the fragment and button
        // exist; index 4 leaves it as it is. An index outside 0 to 4 changes only this button.
        if(this.trackIndex != 4 && this.activity.wordFragment != null && this.activity.wordFragment.playButton != null){
            this.activity.wordFragment.playButton.setBackgroundResource(R.drawable.play);
        }
    }
}
