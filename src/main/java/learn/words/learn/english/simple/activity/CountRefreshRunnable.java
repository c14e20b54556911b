/*
 * Refreshes the word library screen after a delete. It writes the current size of wordBooks into
 * emptyText through the vocabulary_count format string, then tells the adapter to redraw. It
 * reaches the activity through the chain DeleteWordRunnable → DeleteWordClickListener →
 * WordLongClickListener → adapter, and it must run on the UI thread because it touches views.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.R;

public final class CountRefreshRunnable implements Runnable {

    public final DeleteWordRunnable deleteRunnable;

    public CountRefreshRunnable(DeleteWordRunnable deleteWordRunnable) {
        this.deleteRunnable = deleteWordRunnable;
    }

    @Override
    public void run() {
        deleteRunnable.deleteClickListener.longClickListener.adapter.activity.emptyText.setText(String.format(deleteRunnable.deleteClickListener.longClickListener.adapter.activity.getResources().getString(R.string.vocabulary_count), deleteRunnable.deleteClickListener.longClickListener.adapter.activity.wordBooks.size()));
        deleteRunnable.deleteClickListener.longClickListener.adapter.notifyDataSetChanged();
    }
}
