/*
 * Runs on the UI thread, posted by WordPlanDownloadListener, to show one progress update in
 * WordPlanSettingActivity's progress dialog.
 */
package app.listeners;

import app.dialog.LoadingDialog;

public final class DownloadProgressRunnable implements Runnable {
    public final WordPlanDownloadListener owner;
    public final long progress;
    public final long total;

    public DownloadProgressRunnable(WordPlanDownloadListener owner, long progress, long total) {
        this.owner = owner;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {
        LoadingDialog loadingDialog = owner.activity.progressDialog;
        if (loadingDialog != null) {
            // Float division gives the percentage: 512 of 2048 bytes is 0.25 * 100, so the bar
            // shows 25 and the text reads "25%".
            int percent = (int) ((float) this.progress / this.total * 100.0F);
            loadingDialog.progressBar.setProgress(percent);
            loadingDialog.subtitleView.setText(percent + "%");
            // When progress equals total, showLoading is called after the bar reaches 100.
            if (this.progress == this.total) {
                owner.activity.progressDialog.showLoading();
            }
        }
    }
}
