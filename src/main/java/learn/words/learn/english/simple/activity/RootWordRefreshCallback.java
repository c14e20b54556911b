/*
 * Receives a refreshed root-word list with the same steps as the initial fetch. The body is stored
 * in activity.data, a new RootWordAdapter replaces the old one only when data and its list are
 * non-null, and the loading dialog is closed whether the call succeeds or fails.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.bean.RootWordListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    /**
     * 接收数据
     */
    public final class RootWordRefreshCallback implements Callback<RootWordListBean> {

        public final RootWordActivity activity;

        public RootWordRefreshCallback(RootWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call<RootWordListBean> p1, Throwable p2) {
            activity.loadingDialog.dismiss();
        }

        @Override
        public void onResponse(Call<RootWordListBean> p1, Response<RootWordListBean> result) {
            activity.data = result.body();
            if (activity.data != null && activity.data.getData() != null) {
                activity.recyclerView.setAdapter(activity.new RootWordAdapter());
            }
            activity.loadingDialog.dismiss();
        }
    }
