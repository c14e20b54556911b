/*
 * Deletes a custom word book once the user confirms. The book record goes first, then the
 * in-memory list, adapter and header are updated on the UI thread. A background thread then
 * deletes every stored word book whose id contains this book's id.
 */
package learn.words.learn.english.simple.activity;

import android.content.DialogInterface;
import android.view.View;

import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.R;

public final class DeleteBookConfirmListener implements DialogInterface.OnClickListener {

    public final BookMenuItemListener listener;

    public DeleteBookConfirmListener(BookMenuItemListener bookMenuItemListener) {
        this.listener = bookMenuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DBManager.getInstance(listener.clickListener.parent.activity).deleteCustomerWordBook(listener.clickListener.book.getBook_id());
        listener.clickListener.parent.activity.customerBooks.remove(listener.clickListener.book);
        listener.clickListener.parent.notifyDataSetChanged();
        // With books left the header shows the count, for example 3 books gives my_book followed
        // by 3 in parentheses; with none left the header is hidden.
        if (listener.clickListener.parent.activity.customerBooks.size() > 0)
            listener.clickListener.parent.activity.bookTitleHeader.setText(listener.clickListener.parent.activity.getString(R.string.my_book) + "（" + listener.clickListener.parent.activity.customerBooks.size() + "）");
        else
            listener.clickListener.parent.activity.bookTitleHeader.setVisibility(View.GONE);
        // This step runs off the UI thread because it reads every word book and deletes the
        // matches, which can be slow.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EnglishWordBook book : listener.clickListener.parent.activity.wordBookDao.getAllData()) {
                    // This is a substring match, so any stored id that contains the custom id,
                    // such as one with a suffix added, is removed as well.
                    if (book.getBook_id().contains(listener.clickListener.book.getBook_id())) {
                        listener.clickListener.parent.activity.wordBookDao.delete(book);
                        DBManager.getInstance(listener.clickListener.parent.activity).delete(book.getBook_id(), true);
                    }
                }
            }
        }).start();
    }
}
