/*
 * Turns the word-book list response into the three lists the book screen shows, then hands drawing
 * to the UI thread. BookListLoader enqueues this callback. onResponse fills the activity's
 * bookItems, featuredItems and collinsItems in response order, then posts a BookListUiUpdater
 * built from this callback, which reaches the activity through loader. Failures are only logged,
 * so the lists keep whatever they already held, including the My Book row the loader added first.
 */
package learn.words.learn.english.simple.activity;

import android.text.TextUtils;
import android.util.Log;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BookListCallback implements Callback<BookListBean> {

    public final BookListLoader loader;

    public BookListCallback(BookListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onFailure(Call<BookListBean> call, Throwable throwable) {
        Log.i("request_failure", "获取词书列表失败");
    }

    @Override
    public final void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
        // A null body, such as the one Retrofit gives for an unsuccessful HTTP status, leaves the
        // lists untouched and posts no UI update.
        if (response.body() == null) {
            return;
        }
        loader.activity.books = response.body().getData();
        BookListLoader bookLoader = loader;

        // Header rows are plain DataEntity objects whose name is the category, and selectedBook is
        // reused as a scratch reference for each new header. Example: categories A, A, an Exam
        // book X, then B give bookItems [A header, A1, A2, B header, B1] and featuredItems [X
        // header, X1].
        for (int i = 0; i < bookLoader.activity.books.size(); ++i) {
            if (i == 0) {
                bookLoader.activity.selectedBook = new BookListBean.DataEntity();
                bookLoader.activity.selectedBook.setName((bookLoader.activity.books.get(i)).getCategory());
                bookLoader.activity.bookItems.add(bookLoader.activity.selectedBook);
                bookLoader.activity.bookItems.add(bookLoader.activity.books.get(i));
            } else if (bookLoader.activity.books.get(i).getCategory_code().equals("Exam")) {
                // Every Exam book goes to featuredItems, which gets a single header taken from the
                // first Exam book's category.
                if (bookLoader.activity.featuredItems.size() == 0) {
                    bookLoader.activity.selectedBook = new BookListBean.DataEntity();
                    bookLoader.activity.selectedBook.setName((bookLoader.activity.books.get(i)).getCategory());
                    bookLoader.activity.featuredItems.add(bookLoader.activity.selectedBook);
                }

                bookLoader.activity.featuredItems.add((bookLoader.activity.books.get(i)));
            } else if (bookLoader.activity.books.get(i).getCategory_code().equals("Topic")) {
                // Topic books go to collinsItems with no header row; the UI updater shows their
                // category as a separate title instead.
                bookLoader.activity.collinsItems.add((bookLoader.activity.books.get(i)));
            } else if ((bookLoader.activity.books.get(i)).getCategory().equals((bookLoader.activity.books.get(i - 1)).getCategory())) {
                if (TextUtils.equals((bookLoader.activity.books.get(i)).getBook_id(), "COLLINS5")) {
                    (bookLoader.activity.books.get(i)).setName(bookLoader.activity.getString(R.string.book_name_coll5));
                } else if (TextUtils.equals((bookLoader.activity.books.get(i)).getBook_id(), "COLLINS4")) {
                    (bookLoader.activity.books.get(i)).setName(bookLoader.activity.getString(R.string.book_name_coll4));
                } else if (TextUtils.equals((bookLoader.activity.books.get(i)).getBook_id(), "COLLINS3")) {
                    (bookLoader.activity.books.get(i)).setName(bookLoader.activity.getString(R.string.book_name_coll3));
                }

                bookLoader.activity.bookItems.add((bookLoader.activity.books.get(i)));
            } else {
                bookLoader.activity.selectedBook = new BookListBean.DataEntity();
                bookLoader.activity.selectedBook.setName((bookLoader.activity.books.get(i)).getCategory());
                bookLoader.activity.bookItems.add(bookLoader.activity.selectedBook);
                bookLoader.activity.bookItems.add(bookLoader.activity.books.get(i));
            }
        }

        // Runs even when the data list is empty, so the adapters are still set.
        this.loader.activity.runOnUiThread(new BookListUiUpdater(this));
    }

}
