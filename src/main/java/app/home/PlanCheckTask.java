/*
 * Background job that adds one check to the day plan, saves it under the fragment's bookId, then
 * posts message 4 so the handler redraws the day list on the main thread.
 */
package app.home;

import learn.words.learn.english.simple.database.sql.DBManager;

public final class PlanCheckTask implements Runnable {
    public final PlanCheckListener listener;

    public PlanCheckTask(PlanCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // No cap is applied here; the dialog that leads here is only shown while the count is
        // below 8.
        listener.plan.setCheckTimes(listener.plan.getCheckTimes() + 1);
        DBManager.getInstance(listener.fragment.getContext()).upDatePlan(listener.fragment.bookId, listener.plan);
        listener.fragment.handler.sendEmptyMessage(4);
    }
}
