/*
 * Combines two stateless pieces: a task failure listener that only prints the failed task's stack
 * trace, and a static network check. The check gets the ConnectivityManager through the
 * application instance and reads the active network again on every call, so it reflects the
 * network at the moment it is asked.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.OnFailureListener;

import learn.words.learn.english.simple.MyApplication;

/**
 * Two of the app's own pieces that the minifier merged into one class in this package: the
 * failure listener of the text-recognition task, and the network check (callers toast "no network"
 * when it is false, and read the active network only when it is true).
 */
public final class PrintingFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    /** True when a network is connected. */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // No active network gives null, which counts as not connected, just as a missing service
        // does above.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
