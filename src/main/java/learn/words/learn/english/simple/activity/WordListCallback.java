/*
 * Retrofit callback that puts a word search response into SearchActivity. It refills the shared
 * pendingItems list and either updates the existing adapter or creates one and attaches it to the
 * result list.
 */
package learn.words.learn.english.simple.activity;

import android.util.Log;

import java.util.ArrayList;

import learn.words.learn.english.simple.bean.WordListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WordListCallback implements Callback<WordListBean> {

    public final SearchActivity activity;

    public WordListCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<WordListBean> call, Throwable t) {
        // Failures are only logged; a null message is logged as "null".
        Log.i("request_failure", t.getMessage() + "");
    }

    @Override
    public final void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
        // The result is dropped if the search text was cleared in the meantime or if the body is
        // null.
        if (!activity.query.equals("") && response.body() != null) {
            ArrayList<WordListBean.DataEntity> list = activity.pendingItems;
            // pendingItems is cleared and refilled in place, so an adapter already holding this
            // list sees the new content.
            list.clear();
            list.addAll(response.body().getData());

            if (activity.adapter != null) {
                activity.adapter.words = list;
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter = activity.new SearchAdapter(list);
                activity.resultList.setAdapter(activity.adapter);
            }
        }
    }
}
