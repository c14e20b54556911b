/*
 * Receives pages of the online word list and chains further page requests. The first usable
 * response stores the bean, derives pageCount, fills activity.words and creates the day and word
 * adapters. Later responses append their entries to the stored bean and, outside day mode, rebuild
 * words and the count. Each response then requests another page while pageCount is at least
 * pageNumber, and the loading dialog is dismissed only if it is showing and the activity is alive.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import java.math.BigDecimal;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.bean.WordOnlineListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调（在 VocabularyListActivity 中使用）
 */
public final class VocabularyListCallback implements Callback<WordOnlineListBean> {

    public final VocabularyListActivity activity;

    public VocabularyListCallback(VocabularyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<WordOnlineListBean> p1, Throwable p2) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isDestroyed()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(final Call<WordOnlineListBean> p1, final Response<WordOnlineListBean> result) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null body leaves wordListBean null, so the next response is again treated
                    // as the first; a body with an empty list sets it but skips the adapter setup.
                    if (activity.wordListBean == null) {
                        // 第一次请求到数据
                        if (!activity.wordListByDay) {
                            activity.uiHandler.sendEmptyMessage(0);
                        }
                        activity.wordListBean = result.body();
                        if (activity.wordListBean != null && activity.wordListBean.getData() != null && activity.wordListBean.getData().getData().size() > 0) {
                            //有数据
                            float count = (float) activity.wordCount / 100;
                            BigDecimal bg = new BigDecimal(count);
                            activity.pageCount = bg.setScale(0, BigDecimal.ROUND_UP).intValue();
                            activity.words.addAll(activity.wordListBean.getData().getData());
                            activity.dayAdapter = activity.new DayPlanAdapter(activity);
                            activity.dayRecyclerView.setAdapter(activity.dayAdapter);
                            activity.wordAdapter = activity.new WordListAdapter(activity);
                            activity.wordRecyclerView.setAdapter(activity.wordAdapter);
                            activity.countText.setVisibility(View.VISIBLE);
                            activity.countText.setText(String.format(activity.getString(R.string.vocabulary_count), activity.words.size()));
                            activity.tabIndicator.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                            activity.wordTabButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                        }
                    } else {
                        //第1次之后的请求
                        if (result.body() != null && result.body().getData() != null && result.body().getData().getData() != null) {
                            // Entries are appended to the stored bean in arrival order, so it
                            // grows toward the full list across pages.
                            for (int i = 0; i < result.body().getData().getData().size(); ++i) {
                                activity.wordListBean.getData().getData().add(result.body().getData().getData().get(i));
                            }
                            // In day mode, words is left as it is and only the stored bean grows.
                            if (!activity.wordListByDay) {
                                activity.words.clear();
                                activity.words.addAll(activity.wordListBean.getData().getData());
                                activity.countText.setText(String.format(activity.getString(R.string.vocabulary_count), activity.words.size()));
                                (activity.wordAdapter).notifyDataSetChanged();
                            }
                        }
                    }
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isDestroyed()) {
                        activity.loadingDialog.dismiss();
                    }
                }
            });
        // Requests chain while pageCount is at least pageNumber, and stop once pageNumber
        // passes it.
        if (activity.pageCount >= activity.pageNumber) {
            // With pageCount 3 and pageNumber 1 at this check, loads follow with pageNumber 2, 3
            // and 4, and the response after the load with 4 ends the chain because 3 >= 4 is
            // false.
            ++activity.pageNumber;
            VocabularyListActivity.loadWordList(activity);
        }
    }
}
