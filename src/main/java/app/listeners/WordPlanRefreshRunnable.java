/*
 * Calls showProgress on WordPlanSettingActivity's progress dialog when run, so progressDialog must
 * already exist.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;

public final class WordPlanRefreshRunnable implements Runnable {
    public final WordPlanSettingActivity activity;

    public WordPlanRefreshRunnable(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressDialog.showProgress();
    }
}
