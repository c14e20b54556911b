/*
 * Handles the choice made in a custom book's popup menu. Edit opens CustomerEditActivity for a
 * result. Delete asks for confirmation, and DeleteBookConfirmListener does the removal if the user
 * accepts.
 */
package learn.words.learn.english.simple.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import learn.words.learn.english.simple.R;

public final class BookMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final BookMenuClickListener clickListener;

    public BookMenuItemListener(BookMenuClickListener bookMenuClickListener) {
        this.clickListener = bookMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_edit_book) {
            Intent intent = new Intent(clickListener.parent.activity, CustomerEditActivity.class);
            intent.putExtra("book_id", clickListener.book.getBook_id());
            // Request code 0 comes back to the activity's onActivityResult, where the edited book
            // can be reloaded.
            clickListener.parent.activity.startActivityForResult(intent, 0);
        } else if (menuItem.getItemId() == R.id.action_delete_book) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(clickListener.parent.activity);
            alertDialogBuilder.setMessage(clickListener.parent.activity.getString(R.string.delete_dialog_text));
            // Nothing is removed here; removal waits for the positive button, and the negative
            // button only closes the dialog.
            alertDialogBuilder.setPositiveButton(clickListener.parent.activity.getString(R.string.confirm), new DeleteBookConfirmListener(this));
            alertDialogBuilder.setNegativeButton(clickListener.parent.activity.getString(R.string.cancel), new NoOpDialogListener());
            alertDialogBuilder.show();
        }
        // True is returned for every item, including ids that match neither branch, so the popup
        // never passes a click on.
        return true;
    }
}
