package app.home;

import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * Runs DBManager.findAllTable on the thread it is started on. The return value is ignored.
 */
public final class TableLookupTask implements Runnable {
    public final BookListFragment fragment;

    public TableLookupTask(BookListFragment bookListFragment) {
        this.fragment = bookListFragment;
    }

    @Override
    public final void run() {
        DBManager.getInstance(this.fragment.k()).findAllTable();
    }
}
