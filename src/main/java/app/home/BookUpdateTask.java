package app.home;

public final class BookUpdateTask implements Runnable {
    public final BookMenuClickListener item;

    public BookUpdateTask(BookMenuClickListener item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // Downloads the book first, then saves the updated record.
        HomeFragment.downloadBook(item.holder.fragment, item.book.getBook_id(), item.book.getOss());
        item.holder.fragment.bookDao.upData(item.book);
    }
}
