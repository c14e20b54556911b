/*
 * Loads CHATDATA.txt for MainActivity on a worker thread, stores the text in lastText and signals
 * completion to mainHandler with code 300, which MainHandler handles by parsing lastText.
 */
package app.feedback.chat;

import android.os.Message;
import android.util.Log;

import com.jalrodex.about.feedback.MainActivity;

import storage.ChatFileStore;

public final class MainLoadThread extends Thread {
    public final MainActivity activity;

    public MainLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void run() {
        Log.i("MainActivity", "加载开始");
        // Creating the file first means the read that follows finds it even when no history was
        // saved yet.
        ChatFileStore.createFile(ChatFileStore.getDirectory(this.activity, MainActivity.productName), "CHATDATA.txt");
        this.activity.lastText = ChatFileStore.readFile(ChatFileStore.getDirectory(this.activity, MainActivity.productName), "CHATDATA.txt");
        Message obtain = new Message();
        obtain.what = 300;
        // lastText is written before sending, so the handler parses the text just read.
        this.activity.mainHandler.sendMessage(obtain);
    }
}
