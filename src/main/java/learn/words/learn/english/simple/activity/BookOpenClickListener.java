/*
 * Opens the vocabulary list for one custom word book when its row is tapped. It passes the book's
 * total word count, the hosting activity and the book id to VocabularyListActivity.launch.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.database.CustomerWordBook;

/**
 * {@link CustomerBookActivity.BookListAdapter}
 */
public final class BookOpenClickListener implements View.OnClickListener {
    private final CustomerBookActivity.BookListAdapter adapter;
    private final CustomerWordBook book;

    public BookOpenClickListener(CustomerBookActivity.BookListAdapter adapter1, CustomerWordBook itemBean) {
        this.adapter = adapter1;
        this.book = itemBean;
    }

    @Override
    public void onClick(View view) {
        // The book was fixed when the listener was built, so each row's listener opens that row's
        // book even if the list changes later.
        VocabularyListActivity.launch(book.getTotalCount(), adapter.activity, book.getBook_id());
    }
}
