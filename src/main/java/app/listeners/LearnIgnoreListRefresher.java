/*
 * Copies LearnActivity's collectedString into englishWordBook's ignore list and saves the book
 * through englishWordBookDao.upData. The set must come first or upData stores the old list, and
 * englishWordBook must be set before run.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnIgnoreListRefresher implements Runnable {
    public final LearnActivity activity;

    public LearnIgnoreListRefresher(LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    @Override
    public final void run() {
        LearnActivity learnActivity = this.activity;
        learnActivity.englishWordBook.setIgnoreList(learnActivity.collectedString);
        learnActivity.englishWordBookDao.upData(learnActivity.englishWordBook);
    }
}
