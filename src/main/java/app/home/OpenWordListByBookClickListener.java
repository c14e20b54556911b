package app.home;

import android.view.View;

import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.database.EnglishWordBook;

    public final class OpenWordListByBookClickListener implements View.OnClickListener {
        public final WordBookListFragment.BookAdapter holder;
        public final EnglishWordBook wordBook;

        public OpenWordListByBookClickListener(WordBookListFragment.BookAdapter holder, EnglishWordBook wordBook) {
            this.holder = holder;
            this.wordBook = wordBook;
        }

        /**
         * Opens the word list through start with only the book id, without the targetItem extra
         * that the sibling listeners send.
         */
        @Override
        public final void onClick(View v) {
            WordListActivity.start(holder.fragment.getContext(), wordBook.getBook_id());
        }
    }
