/*
 * Builds and shows a word book's popup menu on click. The update item is made visible only when
 * the fragment's version data lists a version for this book that differs from the book's own. The
 * rename item is made visible only when the book id contains CUSTOMER_BOOK_. Item clicks go to a
 * BookMenuClickListener built from the same adapter and book.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.database.EnglishWordBook;

/**
 * Shows the options menu of a word book, offering an update when a newer
 * version is known and renaming for custom books.
 */
public final class BookMenuListener implements View.OnClickListener {
    public final HomeFragment.BookAdapter holder;
    public final EnglishWordBook book;
    
    public BookMenuListener(HomeFragment.BookAdapter holder, EnglishWordBook book) {
        this.holder = holder;
        this.book = book;
    }
    
    @Override
    public final void onClick(View view) {
        // Without a context the popup cannot be built, so the click is ignored.
        if (this.holder.fragment.getContext() == null) {
            return;
        }
        Context context = this.holder.fragment.getContext();
        PopupMenu popup = new PopupMenu(context, view);
        popup.getMenuInflater().inflate(R.menu.wordbook_menu, popup.getMenu());
        if (this.holder.fragment.versionBean != null && this.holder.fragment.versionBean.getData().getWordbook_version() != null) {
            for (int i = 0; i < this.holder.fragment.versionBean.getData().getWordbook_version().size(); i++) {
                // Matching uses contains on the book id and stops at the first hit, so an entry
                // whose id is only part of this book's id can match. For example, book "X_12"
                // matches an earlier entry "X_1".
                if (this.book.getBook_id().contains(this.holder.fragment.versionBean.getData().getWordbook_version().get(i).getBook_id())) {
                    // The listed version is written to the adapter's shared filterText field,
                    // replacing whatever an earlier menu left there.
                    this.holder.filterText = this.holder.fragment.versionBean.getData().getWordbook_version().get(i).getVersion();
                    // Any difference shows the update item, not only a higher version; a null book
                    // version also counts as different.
                    if (!this.holder.filterText.equals(this.book.getVersion())) {
                        popup.getMenu().findItem(R.id.update_book).setVisible(true);
                    }
                    break;
                }
            }
        }
        if (this.book.getBook_id().contains("CUSTOMER_BOOK_")) {
            popup.getMenu().findItem(R.id.rename_book).setVisible(true);
        }
        popup.setOnMenuItemClickListener(new BookMenuClickListener(this.holder, this.book));
        // Show the popup; it needs an anchor view unless it is already showing (PopupMenu.show()
        // throws IllegalStateException otherwise).
        popup.show();
    }
}
