package learn.words.learn.english.simple.activity;

import android.view.View;

/**
 * {@link ImageDownloadRunnable.WordPlayerCallbackHolder}
 */
public final class ViewVisibilityCheckRunnable implements Runnable{
    private final ImageDownloadRunnable.WordPlayerCallbackHolder host;

    public ViewVisibilityCheckRunnable(ImageDownloadRunnable.WordPlayerCallbackHolder host) {
        this.host=host;
    }

    @Override
    public void run() {
        // 视图仍然可见时才刷新对应条目
        if(host.owner.activity.wordLayout.getVisibility() == View.VISIBLE) {
            // owner.index is read when this runs, not when it is built, so the current index is
            // what reaches e.
            host.owner.activity.adapter.e(host.owner.index);
        }
    }
}
