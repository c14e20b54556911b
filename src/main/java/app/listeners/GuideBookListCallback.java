/*
 * Completes the guide screen once the book list request ends, whether it succeeds or fails.
 * Success and failure both start a background thread that picks a nick name and saves it in
 * preferences. That thread then makes sure a user row with that account exists, marks the user
 * logged in and opens MainActivity. Only the success path also writes the selected book, with the
 * activity's pendingRequest as its daily mission. All results go into fields of the activity,
 * which must already hold its DAOs. selectedBook must be non-null by the time the success thread
 * reads it.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.bean.BookListBean;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.UserInfo;

import app.prefs.PreferencesManager;
import app.prefs.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import learn.words.learn.english.simple.R;

/**
 * Handles the book list on the guide screen, then sets up the user and word book on a new thread
 * and opens MainActivity.
 */
public final class GuideBookListCallback implements Callback<BookListBean> {
    public final GuideActivity activity;

    public GuideBookListCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<BookListBean> call, Response<BookListBean> response) {
        // With a null body or null data the failure path runs instead.
        if (response.body() != null && response.body().getData() != null) {
            List<BookListBean.DataEntity> data = response.body().getData();
            for (int i = 0; i < data.size(); i++) {
                // Only the first entry with book_id "COLLINS5" is used, and its name is replaced
                // with a local string. If none matches, selectedBook keeps its earlier value.
                if (TextUtils.equals(data.get(i).getBook_id(), "COLLINS5")) {
                    BookListBean.DataEntity dataEntity = data.get(i);
                    dataEntity.setName(activity.getString(R.string.collins5));
                    activity.selectedBook = data.get(i);
                    break;
                }
            }

            // The DAO and preference calls run on this new thread, and startActivity and finish
            // are called from it too.
            new Thread(() -> {
                List<UserInfo> userInfos = activity.userInfoDao.getAllData();
                // randomString is called every time, even when a stored account then replaces it.
                String nickName = GuideActivity.randomString();
                // The first stored user's account wins, so the random name is kept only when the
                // user table is empty.
                if (userInfos.size() > 0) {
                    nickName = userInfos.get(0).getAccount();
                }

                final PreferencesManager manager = PreferencesManager.getInstance(activity);
                String preferencesName = PreferencesManager.getPreferencesName(activity);
                SharedPreferences.Editor editor = manager.getEditor(preferencesName);
                manager.modeMap.put(preferencesName, 0);
                // The nick name is saved under user_nick_name before the user row is looked up, so
                // it is stored even when that row still has to be created.
                manager.putValue(editor, "user_nick_name", nickName);

                // Looking the row up by name, rather than reusing userInfos.get(0), also covers a
                // random name that has no row yet.
                activity.userInfo = activity.userInfoDao.getDataByName(nickName);

                // A user row is created and inserted only when none matches the nick name.
                if (activity.userInfo == null) {
                    // A new row gets only the account and the two schoolmate values set here; its
                    // other fields keep UserInfo's defaults.
                    activity.userInfo = new UserInfo();
                    activity.userInfo.setAccount(nickName);
                    activity.userInfo.setNowSchoolmate("Pete");
                    activity.userInfo.setSchoolmate("Pete/");
                    activity.userInfoDao.insertData(activity.userInfo);
                }

                // The book is found by book_id through getDataByName, so choosing the same book
                // again updates its row instead of adding a second one.
                EnglishWordBook englishWordBook = activity.wordBookDao.getDataByName(activity.selectedBook.getBook_id());
                // Inserts the book keyed by book_id or updates the existing row. Both paths set
                // newDay to true and the daily mission to pendingRequest. The update path leaves
                // book_id as it was.
                if (englishWordBook == null) {
                    englishWordBook = new EnglishWordBook();
                    englishWordBook.setName(activity.selectedBook.getName());
                    englishWordBook.setVersion(activity.selectedBook.getVersion());
                    englishWordBook.setWordDayMission(activity.pendingRequest);
                    englishWordBook.setBook_id(activity.selectedBook.getBook_id());
                    englishWordBook.setOss(activity.selectedBook.getOss());
                    englishWordBook.setNewDay(true);
                    englishWordBook.setPicture(activity.selectedBook.getPreview());
                    englishWordBook.setTotalCount(activity.selectedBook.getWord_num());
                    activity.wordBookDao.insertData(englishWordBook);
                } else {
                    englishWordBook.setName(activity.selectedBook.getName());
                    englishWordBook.setVersion(activity.selectedBook.getVersion());
                    englishWordBook.setWordDayMission(activity.pendingRequest);
                    englishWordBook.setNewDay(true);
                    englishWordBook.setOss(activity.selectedBook.getOss());
                    englishWordBook.setPicture(activity.selectedBook.getPreview());
                    englishWordBook.setTotalCount(activity.selectedBook.getWord_num());
                    activity.wordBookDao.upData(englishWordBook);
                }

                // The login state is set only after the user and book rows are written.
                UserSession.setLoginState(activity, true);

                // finish follows startActivity right away, so the guide screen does not stay
                // behind MainActivity.
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }).start();
        } else {
            // onFailure never reads t, which is why null can be passed here.
            onFailure(call, null);
        }
    }

    @Override
    public final void onFailure(Call<BookListBean> call, Throwable t) {
        // Runs the same user setup as a successful response, but writes no word book and leaves
        // selectedBook unused.
        new Thread(() -> {
            List<UserInfo> userInfos = activity.userInfoDao.getAllData();
            String nickName = GuideActivity.randomString();
            if (userInfos.size() > 0) {
                nickName = userInfos.get(0).getAccount();
            }

            final PreferencesManager manager = PreferencesManager.getInstance(activity);
            String preferencesName = PreferencesManager.getPreferencesName(activity);
            SharedPreferences.Editor editor = manager.getEditor(preferencesName);
            manager.modeMap.put(preferencesName, 0);
            manager.putValue(editor, "user_nick_name", nickName);

            activity.userInfo = activity.userInfoDao.getDataByName(nickName);

            if (activity.userInfo == null) {
                activity.userInfo = new UserInfo();
                activity.userInfo.setAccount(nickName);
                activity.userInfo.setNowSchoolmate("Pete");
                activity.userInfo.setSchoolmate("Pete/");
                activity.userInfoDao.insertData(activity.userInfo);
            }

            // Unlike the success path, the login state is set here without any word book row
            // having been written.
            UserSession.setLoginState(activity, true);

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }).start();
    }
}
