/*
 * Loads the word book list for VocabularyActivity on a background thread, then fills its
 * RecyclerView. It reads local books from wordBookDao and maps the saved language name to a
 * language code. It then fetches the remote book list with that code through Retrofit.
 * BookListCallback sorts the result by the activity's function: 0 keeps non-Topic books, with
 * three named books first, and 1 keeps only Topic books. BookListUiRunnable then builds the
 * BookAdapter and attaches it on the UI thread.
 */
package learn.words.learn.english.simple.activity;

import java.util.ArrayList;
import java.util.List;

import network.DictApi;
import network.HttpClientFactory;
import app.prefs.DianduPrefs;
import app.prefs.SpacingItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.text.TextUtils;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;

/**
 * {@link VocabularyActivity}
 */
public final class VocabularyLoadRunnable implements Runnable {
    private final VocabularyActivity activity;

    public VocabularyLoadRunnable(VocabularyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The local books are loaded into activity.wordBooks before the network call, on the same
        // thread.
        activity.wordBooks = activity.wordBookDao.getAllData();
        String language = DianduPrefs.getString2(activity, "LANGUAGE");
        // The saved value is the language's own name. Any name not listed here, such as "English",
        // falls to "en".
        switch (language) {
            case "العربية":
                language = "ar";
                break;
            case "français":
                language = "fr";
                break;
            case "日本語":
                language = "ja";
                break;
            case "中文":
                language = "zh-CN";
                break;
            case "Deutsch":
                language = "de";
                break;
            case "한국어":
                language = "ko";
                break;
            case "português":
                language = "pt";
                break;
            case "русский":
                language = "ru";
                break;
            case "español":
                language = "es";
                break;
            case "বাংলা":
                language = "bn";
                break;
            case "हिन्दी":
                language = "hi";
                break;
            default:
                language = "en";
                break;
        }

        // Builds the DictApi service with the shared HTTP client and Gson conversion of the JSON
        // replies.
        DictApi api_bt = androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder().baseUrl("https://books.example/wordapp/")
                .client(HttpClientFactory.create(activity.getApplicationContext()))
                .addConverterFactory(GsonConverterFactory.create()), DictApi.class);
        Call<BookListBean> call = api_bt.getEngWordBooks("v1/engword-book", language);
        // enqueue is asynchronous, so run returns before any reply arrives and BookListCallback
        // does the rest.
        call.enqueue(new BookListCallback(this));
    }

    public class BookListCallback implements Callback<BookListBean> {
        private final VocabularyLoadRunnable loader;

        public BookListCallback(VocabularyLoadRunnable loader) {
            this.loader = loader;
        }

        public void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
            // With no body, no adapter is set and the list stays empty.
            if (response.body() == null) {
                return;
            }
            loader.activity.bookList = response.body().getData();
            ArrayList<BookListBean.DataEntity> topBooks = new ArrayList<>();
            ArrayList<BookListBean.DataEntity> otherBooks = new ArrayList<>();

            // Books with an empty book_id are skipped in both modes.
            for (int i = 0; i < loader.activity.bookList.size(); ++i) {
                if (!loader.activity.bookList.get(i).getBook_id().equals("")) {
                    // In mode 0 the three named books are renamed from string resources and go to
                    // topBooks in the order the server sends them. For example, [COLLINS3, X,
                    // COLLINS5] gives topBooks [COLLINS3, COLLINS5] and otherBooks [X].
                    if (loader.activity.function == 0 && !"Topic".equals(loader.activity.bookList.get(i).getCategory_code())) {
                        if (TextUtils.equals(loader.activity.bookList.get(i).getBook_id(), "COLLINS5")) {
                            loader.activity.bookList.get(i).setName(loader.activity.getString(R.string.collins5));
                            topBooks.add(loader.activity.bookList.get(i));
                        } else if (TextUtils.equals(loader.activity.bookList.get(i).getBook_id(), "COLLINS4")) {
                            loader.activity.bookList.get(i).setName(loader.activity.getString(R.string.collins4));
                            topBooks.add(loader.activity.bookList.get(i));
                        } else if (TextUtils.equals(loader.activity.bookList.get(i).getBook_id(), "COLLINS3")) {
                            loader.activity.bookList.get(i).setName(loader.activity.getString(R.string.collins3));
                            topBooks.add(loader.activity.bookList.get(i));
                        } else {
                            otherBooks.add(loader.activity.bookList.get(i));
                        }
                    } else if (loader.activity.function == 1 && "Topic".equals(loader.activity.bookList.get(i).getCategory_code())) {
                        // In mode 1 matching books go straight into visibleBooks here, so topBooks
                        // and otherBooks stay empty.
                        loader.activity.visibleBooks.add(loader.activity.bookList.get(i));
                    }
                }
            }

            loader.activity.runOnUiThread(new BookListUiRunnable(this,topBooks,otherBooks));
        }

        /**
         * A failed request is ignored; no adapter is set and nothing is shown.
         */
        public void onFailure(Call<BookListBean> call, Throwable t) {
        }

        public class BookListUiRunnable implements Runnable {
            private final BookListCallback callback;
            private final List topBooks;
            private final List otherBooks;

            public BookListUiRunnable(BookListCallback callback, ArrayList topBooks, ArrayList otherBooks) {
                this.callback = callback;
                this.topBooks = topBooks;
                this.otherBooks = otherBooks;
            }

            public void run() {
                // Only mode 0 adds the sorted lists, with topBooks before otherBooks, so the named
                // books head the list.
                if (callback.loader.activity.function == 0) {
                    callback.loader.activity.visibleBooks.addAll(topBooks);
                    callback.loader.activity.visibleBooks.addAll(otherBooks);
                }

                // A new BookAdapter is made on every run.
                callback.loader.activity.bookAdapter = callback.loader.activity.new BookAdapter(callback.loader.activity);
                if (callback.loader.activity.function == 0) {
                    // The 16/12/18 spacing decoration is added only in mode 0.
                    callback.loader.activity.recyclerView.addItemDecoration(new SpacingItemDecoration(16, 12, 18, callback.loader.activity));
                }

                callback.loader.activity.recyclerView.setAdapter(callback.loader.activity.bookAdapter);
            }
        }
    }
}
