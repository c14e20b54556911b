/*
 * Calls findAllTable on the DBManager for the fragment's context. DailyPlanResetTask starts it on
 * its own thread after a day change.
 */
package app.home;

import learn.words.learn.english.simple.database.sql.DBManager;

public final class TableLookupTask implements Runnable {
    public final HomeFragment fragment;

    public TableLookupTask(HomeFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    @Override
    public final void run() {
        DBManager.getInstance(this.fragment.getContext()).findAllTable();
    }
}
