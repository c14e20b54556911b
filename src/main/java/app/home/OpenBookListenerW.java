/*
 * On click, opens WordListActivity for the given word book, using the context of the fragment that
 * the adapter holds.
 */
package app.home;

import android.view.View;

import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.database.EnglishWordBook;

/**
 * Opens the word list of a word book.
 */
public final class OpenBookListenerW implements View.OnClickListener {
    public final HomeFragment.BookAdapter holder;
    public final EnglishWordBook book;
    
    public OpenBookListenerW(HomeFragment.BookAdapter holder, EnglishWordBook book) {
        this.holder = holder;
        this.book = book;
    }
    
    @Override
    public final void onClick(View view) {
        // Only the book id is passed; the activity learns nothing else about the book from here.
        WordListActivity.start(this.holder.fragment.getContext(), this.book.getBook_id());
    }
}
