/*
 * Reacts to the rating screen's rate action by flagging MainActivity as waiting and starting
 * RankTimerRunnable on a new thread from zero.
 */
package learn.words.learn.english.simple.activity;

import com.jalrodex.about.star.RateStarActivity;

public final class RankPromptListener implements RateStarActivity.OnRateListener {
    public final MainActivity activity;

    public RankPromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRate() {
        activity.rankPromptPending = true;
        activity.rankWaitSeconds = 0;
        new Thread(new RankTimerRunnable(this)).start();
    }
}
