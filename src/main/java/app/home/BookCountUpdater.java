package app.home;

public final class BookCountUpdater implements Runnable {
    public final BookListFragment fragment;

    public BookCountUpdater(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Runs on its own thread, started from onCreateView, so the DAO query stays off the UI
        // thread.
        fragment.localBooks = fragment.localWordBookDao.getAllData();
        // pageFragments is only filled after bookList has been rebuilt, so a non-empty
        // pageFragments means bookList.get(1), the library entry, exists.
        if (fragment.localBooks != null && fragment.pageFragments.size() > 0) {
            if (BookListFragment.bookList.get(1).getWord_num() != fragment.localBooks.size()) {
                BookListFragment.bookList.get(1).setWord_num(fragment.localBooks.size());
                BookListFragment.BookGridFragment bookGridFragment = (BookListFragment.BookGridFragment) fragment.pageFragments.get(0);
                // adapter stays null until the grid page has created its view.
                // The list is told on its own (main) thread: a view touched from this one throws.
                if (bookGridFragment.adapter != null) {
                    bookGridFragment.recyclerView.post(() -> bookGridFragment.adapter.notifyItemChanged(1));
                }
            }
        }
    }
}
