package learn.words.learn.english.simple.activity;

import android.view.MenuItem;
import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.database.CustomerWordBook;

/**
 * Shows the edit/delete popup for one custom book, anchored on its delete icon.
 */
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
        androidx.appcompat.widget.n0_2 popup = new androidx.appcompat.widget.n0_2(parent.activity, holder.deleteIcon);
        new g.f_2(parent.activity).inflate(2131492864, popup.a);
        // Titles are set from strings after inflating, replacing whatever the menu resource held.
        MenuItem editMenu = popup.a.findItem(R.id.action_edit_book);
        editMenu.setTitle(parent.activity.getString(2131755136));
        MenuItem deleteMenu = popup.a.findItem(R.id.action_delete_book);
        deleteMenu.setTitle(parent.activity.getString(2131755126));
        // Selections go to BookMenuItemListener, which reads the book and adapter back from this
        // object.
        popup.c = new BookMenuItemListener(this);
        // show the popup; it needs an anchor view
        androidx.appcompat.view.menu.i_2 popupHelper = popup.b;
        boolean shown;
        if (!popupHelper.b()) {
            shown = false;
            if (popupHelper.f != null) {
                popupHelper.d(0, 0, false, false);
                shown = true;
            }
        } else {
            shown = true;
        }
        // A popup that cannot be shown is treated as an error and throws IllegalStateException.
        if (!shown) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
