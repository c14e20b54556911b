/*
 * On its own thread, adds one to MainActivity.rankWaitSeconds each second until onResume clears
 * rankPromptPending; an interrupt is printed and the loop goes on.
 */
package learn.words.learn.english.simple.activity;

public final class RankTimerRunnable implements Runnable {
    public final RankPromptListener listener;

    public RankTimerRunnable(RankPromptListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        while (listener.activity.rankPromptPending) {
            try {
                Thread.sleep(1000L);
                listener.activity.rankWaitSeconds++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
