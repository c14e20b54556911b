/*
 * Wraps an editor so its commit can be posted to a Handler. run() commits synchronously on the
 * running thread and drops the boolean result.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class CommitRunnable implements Runnable {
    private final SharedPreferences.Editor editor;

    public CommitRunnable(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.commit();
    }
}
