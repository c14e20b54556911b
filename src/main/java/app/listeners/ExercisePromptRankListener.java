/*
 * Rate listener that MainTabSelectedListener registers when the settings tab triggers the rating
 * screen. When a rating is requested, it marks the prompt pending and starts a per-second counter
 * thread.
 */
package app.listeners;

import com.jalrodex.about.star.RateStarActivity;

import learn.words.learn.english.simple.activity.MainActivity;

public final class ExercisePromptRankListener implements RateStarActivity.RateListener {
    public final MainTabSelectedListener owner;

    public ExercisePromptRankListener(MainTabSelectedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onRate() {
        MainActivity activity = owner.activity;
        activity.rankPromptPending = true;
        // The counter is reset before the thread starts, so each prompt is timed from zero.
        activity.rankWaitSeconds = 0;
        new Thread(new ExerciseCountdownRunnable(this)).start();
    }
}
