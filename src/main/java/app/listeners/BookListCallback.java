/*
 * Stores the returned book list on the activity, then renames books on a new thread. Three Collins
 * entries get localized names. Each local english word book takes the name of the first remote
 * book whose id its own id contains, and keeps any "_VB" suffix. Books whose id contains MY_BOOK
 * get the localized english_word_book name instead. Each renamed book is written back through
 * englishBookDao. Failures are only logged.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.Log;

import learn.words.learn.english.simple.activity.SelectLanguageActivity;
import learn.words.learn.english.simple.bean.BookListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import learn.words.learn.english.simple.R;

/**
 * 单词书网络请求回调函数，用网络返回的书名更新本地单词书名称
 */
public final class BookListCallback implements Callback<BookListBean> {

    public final SelectLanguageActivity activity;

    public BookListCallback(SelectLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<BookListBean> call, Throwable t) {
        // A null message is logged as the text "null".
        Log.i("request_failure", String.valueOf(t.getMessage()));
    }

    @Override
    public final void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
        // Retrofit returns a null body for unsuccessful responses, so those leave bookList and all
        // local names unchanged.
        if (response.body() == null) {
            return;
        }
        activity.bookList = response.body().getData();

        // Renaming and DAO writes run on a new thread, and nothing in this method refreshes any
        // view afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only ids COLLINS5, COLLINS4 and COLLINS3 are renamed here; every other remote
                // name is kept as returned.
                for (int i = 0; i < activity.bookList.size(); i++) {
                    if (TextUtils.equals(activity.bookList.get(i).getBook_id(), "COLLINS5")) {
                        activity.bookList.get(i).setName(activity.getString(R.string.collins5));
                    } else if (TextUtils.equals(activity.bookList.get(i).getBook_id(), "COLLINS4")) {
                        activity.bookList.get(i).setName(activity.getString(R.string.collins4));
                    } else if (TextUtils.equals(activity.bookList.get(i).getBook_id(), "COLLINS3")) {
                        activity.bookList.get(i).setName(activity.getString(R.string.collins3));
                    }
                }
                for (int i = 0; i < activity.englishWordBooks.size(); i++) {
                    for (int j = 0; j < activity.bookList.size(); j++) {
                        // Matching is by substring, so local id "ABC_VB2" matches remote id "ABC";
                        // the break below makes the first matching remote book win.
                        if (activity.englishWordBooks.get(i).getBook_id().contains(activity.bookList.get(j).getBook_id())) {
                            if (activity.englishWordBooks.get(i).getBook_id().
                                    contains("_VB")) {
                                String subVersion;
                                // Example: "ABC_VB2" splits into ["ABC", "2"], so subVersion is
                                // "2" and the new name is the remote name followed by "_VB2".
                                String[] s = activity.englishWordBooks.get(i).getBook_id().split("_VB");
                                subVersion = s[s.length - 1];
                                activity.englishWordBooks.get(i).setName(activity.bookList.get(j).getName() +
                                        "_VB" + subVersion);
                            } else {
                                activity.englishWordBooks.get(i).setName(activity.bookList.get(j).getName());
                            }
                            activity.englishBookDao.upData(activity.englishWordBooks.get(i));
                            break;
                        }
                    }
                    // This runs after the remote loop, so a MY_BOOK id that also matched a remote
                    // id ends with the localized name and is written to the DAO a second time.
                    if (activity.englishWordBooks.get(i).getBook_id().contains("MY_BOOK")) {
                        if (activity.englishWordBooks.get(i).getBook_id().
                                contains("_VB")) {
                            String subVersion;
                            String[] s = activity.englishWordBooks.get(i).getBook_id().split("_VB");
                            subVersion = s[s.length - 1];
                            activity.englishWordBooks.get(i).setName(activity.getString(R.string.english_word_book) +
                                    "_VB" + subVersion);
                        } else {
                            activity.englishWordBooks.get(i).setName(activity.getString(R.string.english_word_book));
                        }
                        activity.englishBookDao.upData(activity.englishWordBooks.get(i));
                    }
                }
            }
        }).start();
    }
}
