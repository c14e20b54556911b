/*
 * Prepares the book-selection data and starts the network request for the word-book list. run
 * reads both DAOs into the activity and adds a My Book entry whose word count comes from the local
 * books. It then maps the language stored in preferences to a request code and enqueues the
 * request with a BookListCallback that holds this loader. Because the My Book entry is added
 * before any response arrives, it is the first row of bookItems.
 */
package learn.words.learn.english.simple.activity;

import network.DictApi;
import network.HttpClientFactory;
import app.prefs.DianduPrefs;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.BookListBean;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BookListLoader implements Runnable {
    public final SelectWordsActivity activity;

    public BookListLoader(SelectWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.englishWordBooks = activity.englishWordBookDao.getAllData();
        activity.localWordBooks = activity.localWordBookDao.getAllData();
        activity.selectedBook = new BookListBean.DataEntity();
        activity.selectedBook.setName(activity.getResources().getString(R.string.my_book));
        // WordPlanSettingActivity recognizes this id with contains("MY_BOOK") and gives it the
        // bundled cover and its own save task.
        activity.selectedBook.setBook_id("MY_BOOK");
        activity.selectedBook.setPreview("");
        // A null list from the DAO counts as zero words.
        if (activity.localWordBooks == null) {
            activity.selectedBook.setWord_num(0);
        } else {
            activity.selectedBook.setWord_num(activity.localWordBooks.size());
        }
        activity.bookItems.add(activity.selectedBook);
        String language;
        // The stored value is the language's own display name, and each case must match it
        // exactly; any other value falls back to "en".
        switch (DianduPrefs.getString2(activity, "LANGUAGE")) {
            case "العربية":
                language = "ar";
                break;
            case "বাংলা":
                language = "bn";
                break;
            case "français":
                language = "fr";
                break;
            case "español":
                language = "es";
                break;
            case "Deutsch":
                language = "de";
                break;
            case "中文":
                language = "zh-CN";
                break;
            case "日本語":
                language = "ja";
                break;
            case "한국어":
                language = "ko";
                break;
            case "हिन्दी":
                language = "hi";
                break;
            case "português":
                language = "pt";
                break;
            case "русский":
                language = "ru";
                break;
            default:
                language = "en";
                break;
        }
        // A new Retrofit instance is built on each run, using the client from HttpClientFactory
        // and Gson to parse the body into BookListBean.
        Retrofit retrofitClinet = new Retrofit.Builder()
                .baseUrl("https://api.wordbooks.example/wordapp/")
                .client(HttpClientFactory.getClient(activity.getApplicationContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DictApi dictApi = retrofitClinet.create(DictApi.class);
        // enqueue returns at once; BookListCallback runs when the response or the failure arrives.
        dictApi.getBookList("v1/engword-book", language)
                .enqueue(new BookListCallback(this));
    }
}
