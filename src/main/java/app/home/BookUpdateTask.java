package app.home;

public final class BookUpdateTask implements Runnable {
    public final BookMenuClickListener item;

    public BookUpdateTask(BookMenuClickListener item) {
        this.item = item;
    }

    @Override
    public final void run() {
        // Saves the updated record first: the import the download starts reads the book's row and
        // writes it back, so a later save would race it and the new version could be lost.
        item.holder.fragment.bookDao.upData(item.book);
        HomeFragment.downloadBook(item.holder.fragment, item.book.getBook_id(), item.book.getOss());
    }
}
