/*
 * Retrofit callback that adds one fetched word to WordSingleActivity's list and refreshes the
 * adapter if there is one.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.bean.WordBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link WordSingleActivity}
 */
public final class WordSingleAddCallback implements Callback<WordBean> {
    private final WordSingleActivity activity;

    public WordSingleAddCallback(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WordBean> call, Response<WordBean> response) {
        // A missing body or missing data adds nothing.
        if (null != response.body()) {
            if (null != response.body().getData()) {
                // The word is added at the end with no duplicate check. If the adapter is not set
                // yet, it stays in the list until a later refresh.
                activity.words.add(response.body().getData());
                if (null != activity.adapter) activity.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(Call<WordBean> call, Throwable t) {
    }
}
