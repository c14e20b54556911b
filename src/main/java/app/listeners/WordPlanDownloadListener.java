/*
 * Receives OSS download progress for WordPlanSettingActivity and hands each update to the UI
 * thread.
 */
package app.listeners;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public final class WordPlanDownloadListener implements OSSProgressCallback<GetObjectRequest> {
    public final WordPlanSettingActivity activity;

    public WordPlanDownloadListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(final GetObjectRequest request, final long currentSize, final long totalSize) {
        // Views may only change on the UI thread, so each callback posts a new
        // DownloadProgressRunnable carrying that call's byte counts.
        activity.runOnUiThread(new DownloadProgressRunnable(this, currentSize, totalSize));
    }
}
