/*
 * Serves HomeFragment in two roles. As a Retrofit callback it stores the parsed VersionBean on the
 * fragment. As an OSS progress callback it forwards download byte counts to the fragment's
 * uiHandler as an UPDATE_LOADING_DIALOG message.
 */
package app.home;

import android.os.Bundle;
import android.os.Message;

import learn.words.learn.english.simple.bean.VersionBean;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VersionCallback implements OSSProgressCallback<GetObjectRequest>, Callback {

    public final HomeFragment updater;

    public VersionCallback(HomeFragment updater) {
        this.updater = updater;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An empty body leaves any earlier versionBean in place.
        if(response.body() != null) {
            final VersionBean versionBean = (VersionBean) response.body();
            updater.versionBean = versionBean;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
        // Sizes travel in a Bundle under "currentSize" and "totalSize", for example 512 and 2048
        // midway through a 2048-byte object; sendMessage lets the handler's thread consume them.
        Message msg = new Message();
        msg.what = HomeFragment.UPDATE_LOADING_DIALOG;
        Bundle b = new Bundle();
        b.putLong("currentSize", currentSize);
        b.putLong("totalSize", totalSize);
        msg.setData(b);
        updater.uiHandler.sendMessage(msg);
    }
}
