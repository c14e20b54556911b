/*
 * On click, opens the learning screen for this book through HomeFragment.openLearnActivity,
 * picking the day from the book's progress.
 */
package app.home;

import android.view.View;

import learn.words.learn.english.simple.database.EnglishWordBook;

/**
 * Starts learning a word book at the day that is due.
 */
public final class StartBookListener implements View.OnClickListener {
    public final HomeFragment.BookAdapter holder;
    public final EnglishWordBook book;
    
    public StartBookListener(HomeFragment.BookAdapter holder, EnglishWordBook book) {
        this.holder = holder;
        this.book = book;
    }
    
    @Override
    public final void onClick(View view) {
        this.holder.fragment.getContext();
        this.book.getBook_id();
        // A new day moves on to totalDay + 1, a book at totalDay 0 starts at day 1, and otherwise
        // the current day is reopened. For example, with totalDay 3 the screen opens day 4 when
        // isNewDay is true, else day 3.
        if (this.book.isNewDay()) {
            HomeFragment.openLearnActivity(this.holder.fragment, this.book.getTotalDay() + 1, this.book.getBook_id());
        } else if (this.book.getTotalDay() == 0) {
            HomeFragment.openLearnActivity(this.holder.fragment, 1, this.book.getBook_id());
        } else {
            HomeFragment.openLearnActivity(this.holder.fragment, this.book.getTotalDay(), this.book.getBook_id());
        }
    }
}
