/*
 * Stores LearnActivity's collectedString as the word book's ignore list, then writes the book with
 * upData, so englishWordBook must be non-null when run.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnIgnoreListUpdater implements Runnable {
    public final LearnActivity activity;

    public LearnIgnoreListUpdater(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.englishWordBook.setIgnoreList(activity.collectedString);
        activity.englishWordBookDao.upData(activity.englishWordBook);
    }
}
