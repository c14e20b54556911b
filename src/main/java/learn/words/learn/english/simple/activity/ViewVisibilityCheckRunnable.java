package learn.words.learn.english.simple.activity;

import android.view.View;

/**
 * {@link ImageDownloadRunnable.WordPlayerCallbackHolder}
 */
public final class ViewVisibilityCheckRunnable implements Runnable{
    private final ImageDownloadRunnable host;

    public ViewVisibilityCheckRunnable(ImageDownloadRunnable host) {
        this.host=host;
    }

    @Override
    public void run() {
        // 视图仍然可见时才刷新对应条目
        if(host.activity.wordRecycler.getVisibility() == View.VISIBLE) {
            // host.index is read when this runs, not when it is built, so the current index is
            // what reaches notifyItemChanged.
            host.activity.adapter.notifyItemChanged(host.index);
        }
    }
}
