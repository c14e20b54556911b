package app.listeners;

import callbacks.DownloadProgressCallback;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import model.GetObjectRequest;
import model.ObjectRequest;

public final class WordPlanDownloadListener implements DownloadProgressCallback<GetObjectRequest> {
    public final WordPlanSettingActivity activity;

    public WordPlanDownloadListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(final ObjectRequest request, final long currentSize, final long totalSize) {
        // The progress bar is a view, so updates are posted to the UI thread. Each post carries
        // that call's sizes.
        activity.runOnUiThread(new DownloadProgressRunnable(this, currentSize, totalSize));
    }
}
