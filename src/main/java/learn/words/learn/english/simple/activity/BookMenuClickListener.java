/*
 * Shows the edit/delete popup for one custom word book row. The listener keeps the adapter, the
 * row's holder and the book, and BookMenuItemListener later reads all three through this object. A
 * click builds the popup, titles its two items from string resources and passes the choice on.
 */
package learn.words.learn.english.simple.activity;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.database.CustomerWordBook;

public final class BookMenuClickListener implements View.OnClickListener {

    public final CustomerBookActivity.BookListAdapter parent;
    public final CustomerBookActivity.BookListAdapter.BookListViewHolder holder;
    public final CustomerWordBook book;

    public BookMenuClickListener(
            CustomerBookActivity.BookListAdapter bookListAdapter,
            CustomerBookActivity.BookListAdapter.BookListViewHolder bookListViewHolder,
            CustomerWordBook customerWordBook) {
        parent = bookListAdapter;
        holder = bookListViewHolder;
        book = customerWordBook;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the row's delete icon, so it opens next to that icon whichever
        // view was tapped.
        PopupMenu popup = new PopupMenu(parent.activity, holder.deleteIcon);
        popup.getMenuInflater().inflate(R.menu.customer_book_menu, popup.getMenu());
        MenuItem editMenu = popup.getMenu().findItem(R.id.action_edit_book);
        // Titles are set from string resources here, so the shown text follows the current locale
        // whatever the menu XML holds.
        editMenu.setTitle(parent.activity.getString(R.string.edit_book));
        MenuItem deleteMenu = popup.getMenu().findItem(R.id.action_delete_book);
        deleteMenu.setTitle(parent.activity.getString(R.string.delete));
        popup.setOnMenuItemClickListener(new BookMenuItemListener(this));
        // show the popup; it needs an anchor view. A popup that cannot be shown throws
        // IllegalStateException.
        popup.show();
    }
}
