/*
 * Click handler for a book row. It opens WordListActivity for that book, sending book_id and
 * targetItem 1, and starts it from the adapter's fragment, which therefore must be attached.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.database.EnglishWordBook;

    public final class OpenWordListOneClickListener implements View.OnClickListener {
        public final WordBookListFragment.BookAdapter holder;
        public final EnglishWordBook wordBook;

        public OpenWordListOneClickListener(WordBookListFragment.BookAdapter holder, EnglishWordBook wordBook) {
            this.holder = holder;
            this.wordBook = wordBook;
        }

        @Override
        public final void onClick(View v) {
            Intent intent = new Intent(holder.fragment.getContext(), WordListActivity.class);
            intent.putExtra("book_id", wordBook.getBook_id());
            // The twin handler differs from this one only in sending 2 here.
            intent.putExtra("targetItem", 1);
            holder.fragment.startActivity(intent);
        }
    }
