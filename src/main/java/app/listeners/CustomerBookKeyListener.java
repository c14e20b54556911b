/*
 * Keeps the activity's pendingTitle in step with key-down events reaching the view it is attached
 * to: a backspace shortens the typed title from the end, and any other key clears it.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import learn.words.learn.english.simple.activity.CustomerBookActivity;

public final class CustomerBookKeyListener implements View.OnKeyListener {
    public final CustomerBookActivity activity;

    public CustomerBookKeyListener(
            CustomerBookActivity customerBookActivity) {
        this.activity = customerBookActivity;
    }

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            CustomerBookActivity customerBookActivity = this.activity;
            // 67 is KeyEvent.KEYCODE_DEL. A title of one character or none is just emptied.
            if (i == 67) {
                if (customerBookActivity.pendingTitle.length() > 1) {
                    String str = customerBookActivity.pendingTitle;

                    customerBookActivity.pendingTitle = str.substring(0, str.length() - 2);
                } else {
                    customerBookActivity.pendingTitle = "";
                }
            } else {
                customerBookActivity.pendingTitle = "";
            }
        }
        // Returning false leaves the key unconsumed, so the view still applies it to its own text.
        return false;
    }
}
