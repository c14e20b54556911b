/*
 * Redraws the single-word viewer for the word at currentIndex, and must run on the UI thread. It
 * updates the counter, rebuilds the adapter and scrolls to the current word. For a valid index it
 * also stores the current word and plays it when auto-play is on. It then updates the progress bar
 * and favorite icon and closes the loading dialog.
 */
package learn.words.learn.english.simple.activity;

public final class WordSingleUpdater implements Runnable {

    public final WordSingleActivity activity;

    public WordSingleUpdater(WordSingleActivity wordSingleActivity) {
        this.activity = wordSingleActivity;
    }

    @Override
    public void run() {
        // The counter is one-based, for example index 0 of 20 words shows "1/20".
        activity.counterLabel.setText((activity.currentIndex + 1) + "/" + activity.words.size());
        activity.adapter = activity. new WordListAdapter();
        activity.wordRecycler.setAdapter(activity.adapter);
        activity.wordRecycler.scrollToPosition(activity.currentIndex); // scroll to the current word
        // When currentIndex is past the end, currentWord keeps its previous value, and the
        // favorite icon is updated from that value.
        if (activity.currentIndex < activity.words.size()) {
            activity.currentWord = activity.words.get(activity.currentIndex).getWord();
            activity.words.get(activity.currentIndex).getId();

            if (activity.wordAutoPlay) {
                activity.playAudio(activity.words.get(activity.currentIndex).getWord(), "eng");
            }
        }
        activity.progressBar.setMax(activity.words.size());
        // Progress counts the words before the current one, so it reaches the maximum only when
        // currentIndex equals the list size.
        activity.progressBar.setProgress(activity.currentIndex);
        activity.updateFavoriteIcon(activity.currentWord);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
    }
}
