/*
 * Confirm handler for the check-plan dialog: it holds the fragment and the day plan and, on click,
 * runs a PlanCheckTask on a new thread so the database write stays off the main thread.
 */
package app.home;

import android.content.DialogInterface;

import learn.words.learn.english.simple.database.DailyPlan;

public final class PlanCheckListener implements DialogInterface.OnClickListener {
    public final WordPlanFragment fragment;
    public final DailyPlan plan;

    public PlanCheckListener(WordPlanFragment fragment, DailyPlan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new PlanCheckTask(this)).start();
    }
}
