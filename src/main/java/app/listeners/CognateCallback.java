/*
 * Fills the search screen's affix panel from a word-root lookup. The response is stored on the
 * activity, the affix button is shown, and the status, title and subtitle texts are set. When the
 * response has no data the button is hidden. Nothing changes while the query is empty, and
 * failures are only logged.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import learn.words.learn.english.simple.activity.SearchActivity;
import learn.words.learn.english.simple.bean.CognateBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import learn.words.learn.english.simple.R;

/**
 * 词根词缀网络请求
 */
public final class CognateCallback implements Callback<CognateBean> {

    public final SearchActivity activity;
    public final String query;


    public CognateCallback(SearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void onFailure(Call<CognateBean> call, Throwable t) {
        Log.i("request_failure", "" + t.getMessage());
    }

    @Override
    public final void onResponse(Call<CognateBean> call, Response<CognateBean> response) {
        // An empty query skips every step, including hiding the affix button, so the views keep
        // what an earlier response set.
        if (!query.equals("")) {
            if (response.body() == null) {
                return;
            }
            activity.cognateBean = response.body();
            if (activity.cognateBean.getData() != null) {
                activity.affixButton.setVisibility(View.VISIBLE);
                activity.statusView.setText(String.format(activity.getString(R.string.cognate_words),
                        activity.cognateBean.getData().getWord()));
                activity.titleView.setText(activity.cognateBean.getData().getAffix());
                // Simplified Chinese uses the plain meaning field. Other languages take the first
                // meaning_multi_tran entry whose country code contains languageCode, so "pt"
                // matches an entry coded "pt-BR". When no entry matches, the subtitle keeps its
                // previous text.
                if (activity.languageCode.equals("zh-CN")) {
                    activity.subtitleView.setText(activity.cognateBean.getData().getMeaning());
                } else {
                    for (int i = 0; i < activity.cognateBean.getData().getMeaning_multi_tran().size(); i++) {
                        if (activity.cognateBean.getData().getMeaning_multi_tran().get(i).getCountry_code().contains(activity.languageCode)) {
                            activity.subtitleView.setText(activity.cognateBean.getData().getMeaning_multi_tran().get(i).getTran());
                            break;
                        }
                    }
                }
            } else {
                activity.affixButton.setVisibility(View.GONE);
            }
        }
    }
}
