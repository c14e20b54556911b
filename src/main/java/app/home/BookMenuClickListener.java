/*
 * Handles the popup menu for one word book in the home list, and the tapped item id picks one of
 * four actions on that book. Plan settings opens with the book's fields as extras. Delete asks for
 * confirmation in a dialog first. Update runs on a new thread. Rename opens the edit screen. Every
 * action reaches the screen through the holder's fragment, which supplies the context, strings and
 * the download flag.
 */
package app.home;

import android.content.Intent;
import android.view.MenuItem;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.CustomerEditActivity;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.database.EnglishWordBook;

public final class BookMenuClickListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final HomeFragment.BookAdapter holder;
    public final EnglishWordBook book;

    public BookMenuClickListener(HomeFragment.BookAdapter bookHolder, EnglishWordBook englishWordBook) {
        this.holder = bookHolder;
        this.book = englishWordBook;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.book_plan) {
            Intent intent = new Intent(this.holder.fragment.getContext(), WordPlanSettingActivity.class);
            intent.putExtra("book_id", this.book.getBook_id());
            intent.putExtra("name", this.book.getName());
            intent.putExtra("isDiction", this.book.isDiction());
            intent.putExtra("pic", this.book.getPicture());
            intent.putExtra("wordDayMission", this.book.getWordDayMission());
            intent.putExtra("count", this.book.getTotalCount());
            intent.putExtra("function", 1);
            intent.putExtra("oss", this.book.getOss());
            intent.putExtra("version", this.book.getVersion());
            this.holder.fragment.getContext().startActivity(intent);
        } else if (menuItem.getItemId() == R.id.book_delete) {
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.holder.fragment.getContext());
            dialogBuilder.setMessage(this.holder.fragment.getString(R.string.delete_dialog_text));
            // BookDeleteListener gets this listener, and through it the same holder and book, so
            // the confirm button acts on the book this menu was opened for.
            dialogBuilder.setPositiveButton(this.holder.fragment.getString(R.string.confirm), new BookDeleteListener(this));
            dialogBuilder.setNegativeButton(this.holder.fragment.getString(R.string.cancel), new DismissListener());
            dialogBuilder.show();
        } else if (menuItem.getItemId() == R.id.update_book) {
            // Both writes happen before the thread starts, so BookUpdateTask sees downloadFlag as
            // 1 and the book's version already replaced by the holder's filterText.
            this.holder.fragment.downloadFlag = 1;
            this.book.setVersion(this.holder.filterText);
            new Thread(new BookUpdateTask(this)).start();
        } else if (menuItem.getItemId() == R.id.rename_book) {
            Intent intent2 = new Intent(this.holder.fragment.getContext(), CustomerEditActivity.class);
            intent2.putExtra("book_id", this.book.getBook_id());
            this.holder.fragment.startActivity(intent2);
        }
        // Returns true for every id, including ones matched by no branch, so the click is always
        // reported as handled.
        return true;
    }
}
