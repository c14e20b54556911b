/*
 * Reads the saved chat history from CHATDATA.txt off the calling thread, keeps it in the
 * activity's pendingText and posts code 300, which is the code FeedBackClientHandler handles by
 * parsing pendingText into the list.
 */
package app.feedback.chat;

import android.os.Message;
import android.util.Log;

import com.jalrodex.about.feedback.FeedBackClientActivity;

import storage.ChatFileStore;

public final class FeedBackLoadThread extends Thread {
    public final FeedBackClientActivity activity;

    public FeedBackLoadThread(FeedBackClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void run() {
        Log.i("MainActivity", "加载开始");
        // createFile runs first so that the file exists in the product's directory before readFile
        // reads it.
        ChatFileStore.createFile(ChatFileStore.getDirectory(this.activity, FeedBackClientActivity.productName), "CHATDATA.txt");
        this.activity.pendingText = ChatFileStore.readFile(ChatFileStore.getDirectory(this.activity, FeedBackClientActivity.productName), "CHATDATA.txt");
        Message obtain = new Message();
        obtain.what = 300;
        // pendingText is assigned before the message is sent, so the handler sees the finished
        // text.
        this.activity.resultHandler.sendMessage(obtain);
    }
}
