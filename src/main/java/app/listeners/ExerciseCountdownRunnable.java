/*
 * Background loop that ExercisePromptRankListener starts after a rating is requested. It adds one
 * to MainActivity.rankWaitSeconds each second until rankPromptPending becomes false.
 */
package app.listeners;

public final class ExerciseCountdownRunnable implements Runnable {
    public final ExercisePromptRankListener listener;

    public ExerciseCountdownRunnable(ExercisePromptRankListener listener) {
        this.listener = listener;
    }

    // Counts the seconds spent away while the rate prompt is pending.
    @Override
    public final void run() {
        while (listener.owner.activity.rankPromptPending) {
            try {
                Thread.sleep(1000);
                listener.owner.activity.rankWaitSeconds = listener.owner.activity.rankWaitSeconds + 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
