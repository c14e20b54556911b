/*
 * Handles the confirm button of a delete dialog for one book. On a new thread it removes the
 * book's data through DBManager and deletes its record from the book table. If the home fragment
 * is still attached, it then starts UserDataLoadTask on a further thread to reload user data.
 */
package app.home;

import android.content.DialogInterface;
import android.util.Log;

import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class BookDeleteListener implements DialogInterface.OnClickListener {
    public final BookMenuClickListener owner;

    public BookDeleteListener(BookMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                boolean b = true;
                // For a custom book the base id is the part before "_VB", so "CUSTOMER_BOOK_7_VB2"
                // gives "CUSTOMER_BOOK_7". b becomes false while that custom book still exists and
                // is passed to delete as its second argument; for other books it stays true.
                if (owner.book.getBook_id().contains("CUSTOMER_BOOK_")) {
                    String book_id = owner.book.getBook_id();
                    if (owner.book.getBook_id().contains("_VB")) {
                        book_id = owner.book.getBook_id().substring(0, owner.book.getBook_id().indexOf("_VB"));
                    }
                    Log.i("wpkpadw", "" + book_id);
                    b = !DBManager.getInstance(owner.holder.fragment.getContext())
                            .isCustomerExist(book_id);
                }
                DBManager.getInstance(owner.holder.fragment.getContext())
                        .delete(owner.book.getBook_id(), b);
                EnglishWordBook book = owner.holder.fragment.bookDao.getDataByName(owner.book.getBook_id());
                owner.holder.fragment.bookDao.delete(book);
                HomeFragment f = owner.holder.fragment;
                if (f.isAdded()) {
                    new Thread(new UserDataLoadTask(f)).start();
                }
            }
        }).start();
    }
}
