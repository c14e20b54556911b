/*
 * Runs the word-book query off the main thread, stores the list on the fragment and signals its
 * handler to draw it.
 */
package app.home;

public final class LoadBooksRunnable implements Runnable {

    public final WordBookListFragment fragment;

    public LoadBooksRunnable(WordBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.books = fragment.bookDao.getAllData();

        if(fragment.books != null) {
            fragment.handler.sendEmptyMessage(0);
        }
    }
    
}
