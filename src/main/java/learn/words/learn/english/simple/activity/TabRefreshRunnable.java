/*
 * Re-sorts the word library once a pin has been toggled, and runs on the UI thread. It reads
 * displayCount and calls one sort on the activity: 0 sorts by time, 1 shuffles, 2 sorts by word,
 * and any other value uses sortByWordReverse.
 */
package learn.words.learn.english.simple.activity;

public final class TabRefreshRunnable implements Runnable {

    public final TopToggleRunnable toggleRunnable;

    public TabRefreshRunnable(TopToggleRunnable globalRunnableByTop) {
        this.toggleRunnable = globalRunnableByTop;
    }

    @Override
    public void run() {
        MyLibraryActivity activity = toggleRunnable.clickListener.longClickListener.adapter.activity;
        int am = activity.displayCount;
        if (am == 0) {
            MyLibraryActivity.sortByTime(activity);
        } else if (am == 1) {
            MyLibraryActivity.shuffleWords(activity);
        } else if (am == 2) {
            MyLibraryActivity.sortByWord(activity);
        } else {
            MyLibraryActivity.sortByWordReverse(activity);
        }
    }
}
