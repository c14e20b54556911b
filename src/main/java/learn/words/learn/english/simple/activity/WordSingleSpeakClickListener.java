/*
 * Handles a tap on a row's general speak button. It marks that button selected, clears the UK and
 * US buttons' backgrounds, plays the word currently shown in the row with the "en" tag, and starts
 * the speaking animation on the button.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.R;

// Speaker button click listener
public final class WordSingleSpeakClickListener implements View.OnClickListener {
  public final WordSingleActivity.WordListAdapter parentActivityHolder;
  public final WordSingleActivity.WordListAdapter.WordViewHolder viewHolder;

  public WordSingleSpeakClickListener(WordSingleActivity.WordListAdapter parentActivityHolder, WordSingleActivity.WordListAdapter.WordViewHolder viewHolder) {
    this.parentActivityHolder = parentActivityHolder;
    this.viewHolder = viewHolder;
  }

  @Override
  public final void onClick(View v) {
    viewHolder.speakButton.setBackgroundResource(R.drawable.tab_selected_background);
    viewHolder.speakUkButton.setBackgroundResource(R.drawable.square_corner_blank);
    viewHolder.speakUsButton.setBackgroundResource(R.drawable.square_corner_blank);

    // The word is read from the displayed text at click time, so the audio matches what the row
    // shows.
    parentActivityHolder.activity.playAudio(viewHolder.wordText.getText().toString(), "en");
    WordSingleActivity.startSpeakingAnimation(parentActivityHolder.activity, viewHolder.speakButton);
  }
}
