package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.view.MenuItem;

import learn.words.learn.english.simple.R;

/**
 * Handles the book popup. Edit opens the editor for a result, and delete asks for confirmation
 * first.
 */
public final class BookMenuItemListener implements androidx.appcompat.widget.n0_2.a_2 {

    public final BookMenuClickListener clickListener;

    public BookMenuItemListener(BookMenuClickListener bookMenuClickListener) {
        this.clickListener = bookMenuClickListener;
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_edit_book) {
            Intent intent = new Intent(clickListener.parent.activity, CustomerEditActivity.class);
            intent.putExtra("book_id", clickListener.book.getBook_id());
            // Request code 0, so the edit result returns to the book activity's onActivityResult.
            clickListener.parent.activity.startActivityForResult(intent, 0);
        } else if (menuItem.getItemId() == R.id.action_delete_book) {
            androidx.appcompat.app.f_2.a_2 alertDialogBuilder = new androidx.appcompat.app.f_2.a_2(clickListener.parent.activity);
            alertDialogBuilder.a.f = clickListener.parent.activity.getString(2131755127);
            // Only the confirm button deletes; the other button gets NoOpDialogListener.
            alertDialogBuilder.c(clickListener.parent.activity.getString(2131755114), new DeleteBookConfirmListener(this));
            alertDialogBuilder.b(clickListener.parent.activity.getString(2131755075), new NoOpDialogListener());
            alertDialogBuilder.e();
        }
    }
}
