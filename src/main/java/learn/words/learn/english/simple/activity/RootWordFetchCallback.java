/*
 * Handles the root-word list request. A response body with a non-null list gets a fresh
 * RootWordAdapter bound to the activity, and the loading dialog is dismissed on both success and
 * failure.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.bean.RootWordListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

    public final class RootWordFetchCallback implements Callback<RootWordListBean> {
        public final RootWordActivity activity;

        public RootWordFetchCallback(RootWordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call<RootWordListBean> p1, Throwable p2) {
            activity.loadingDialog.dismiss();
        }

        @Override
        public void onResponse(Call<RootWordListBean> p1, Response<RootWordListBean> result) {
            // data is overwritten even with a null body, while the old adapter stays in place.
            activity.data = result.body();
            if (activity.data != null && activity.data.getData() != null) {
                activity.recyclerView.setAdapter(activity.new RootWordAdapter());
            }
            activity.loadingDialog.dismiss();
        }
    }
