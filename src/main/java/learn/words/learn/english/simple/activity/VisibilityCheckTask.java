/*
 * Refreshes the word list row at the download task's requestId, but only while wordRecyclerView is
 * visible; it reaches the activity and adapter through the holder's task.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

// 列表可见时通知适配器更新对应条目
public final class VisibilityCheckTask implements Runnable {
    public final AudioDownloadTask.WordPlayerHolder target;

    public VisibilityCheckTask(AudioDownloadTask.WordPlayerHolder wordPlayerHolder) {
        this.target = wordPlayerHolder;
    }

    @Override
    public final void run() {
        if (target.task.activity.wordRecyclerView.getVisibility() == View.VISIBLE) {
            AudioDownloadTask downloadTask = target.task;
            downloadTask.activity.wordListAdapter.notifyItemChanged(downloadTask.requestId);
        }

    }
}
