package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.bean.WordBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link WordSingleActivity}
 */
public final class WordSingleInsertCallback implements Callback<WordBean> {
    private final WordSingleActivity activity;
    private final int position;

    public WordSingleInsertCallback(WordSingleActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Call<WordBean> call, Response<WordBean> response) {
        try {
            if (null == response.body()) return;
            if (null == response.body().getData()) return;
            // A word already in the list, by equals, is ignored, and the counter label is left
            // untouched.
            if (activity.words.contains(response.body().getData())) return;
            // Inserts at position when it falls inside the list, otherwise appends. With size 3 and
            // position 5, the word lands at index 3.
            if (activity.words.size() > position) {
                activity.words.add(position, response.body().getData());
            } else {
                activity.words.add(response.body().getData());
            }
            if (null != activity.adapter) {
                activity.progressBar.setMax(activity.words.size());
                // currentIndex is 0-based and shown 1-based. Index 0 of 4 reads "1/4".
                activity.counterLabel.setText(activity.currentIndex + 1 + "/" + activity.words.size());
                activity.adapter.notifyDataSetChanged();
            }
        } finally {
            // Counted once the word is in: WordListLoader waits for this reply, added or not.
            activity.dictReplies++;
        }
    }

    @Override
    public void onFailure(Call<WordBean> call, Throwable t) {
        activity.dictReplies++;
    }
}
