package app.home;

import android.content.Intent;
import android.view.MenuItem;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.CustomerEditActivity;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.database.EnglishWordBook;

/**
 * Handles the popup menu of one book row. Item ids not matched below are ignored.
 */
public final class BookMenuClickListener implements androidx.appcompat.widget.n0_2.a_2 {
    public final BookListFragment.BookHolder holder;
    public final EnglishWordBook book;

    public BookMenuClickListener(BookListFragment.BookHolder bookHolder, EnglishWordBook englishWordBook) {
        this.holder = bookHolder;
        this.book = englishWordBook;
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.book_plan) {
            // The plan screen gets the book through these extras. "function" is always 1 from this
            // menu.
            Intent intent = new Intent(this.holder.fragment.k(), WordPlanSettingActivity.class);
            intent.putExtra("book_id", this.book.getBook_id());
            intent.putExtra("name", this.book.getName());
            intent.putExtra("isDiction", this.book.isDiction());
            intent.putExtra("pic", this.book.getPicture());
            intent.putExtra("wordDayMission", this.book.getWordDayMission());
            intent.putExtra("count", this.book.getTotalCount());
            intent.putExtra("function", 1);
            intent.putExtra("oss", this.book.getOss());
            intent.putExtra("version", this.book.getVersion());
            this.holder.fragment.k().startActivity(intent);
        } else if (menuItem.getItemId() == R.id.book_delete) {
            // The book is only deleted from the confirm button's listener. Choosing cancel leaves
            // it in place.
            androidx.appcompat.app.f_2.a_2 dialogBuilder = new androidx.appcompat.app.f_2.a_2(this.holder.fragment.k());
            dialogBuilder.a.f = this.holder.fragment.s(R.string.delete_dialog_text);
            dialogBuilder.c(this.holder.fragment.s(R.string.confirm), new BookDeleteListener(this));
            dialogBuilder.b(this.holder.fragment.s(R.string.cancel), new DialogCancelListener());
            dialogBuilder.e();
        } else if (menuItem.getItemId() == R.id.book_update) {
            // The flag and the holder's version are set before the thread starts, so the update
            // task sees the book already carrying the new version.
            this.holder.fragment.downloadFlag = 1;
            this.book.setVersion(this.holder.version);
            new Thread(new BookUpdateTask(this)).start();
        } else if (menuItem.getItemId() == R.id.book_customer) {
            Intent intent2 = new Intent(this.holder.fragment.k(), CustomerEditActivity.class);
            intent2.putExtra("book_id", this.book.getBook_id());
            this.holder.fragment.a0(intent2);
        }
    }
}
