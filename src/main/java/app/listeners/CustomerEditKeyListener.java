/*
 * Adjusts CustomerEditActivity's emptyText, the word fragment that CustomerEditTextWatcher sends
 * for suggestions, when a key is pressed.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import learn.words.learn.english.simple.activity.CustomerEditActivity;

public final class CustomerEditKeyListener implements View.OnKeyListener {
    public final CustomerEditActivity activity;

    public CustomerEditKeyListener(CustomerEditActivity customerEditActivity) {
        this.activity = customerEditActivity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so each press changes the fragment once and not again on
        // release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            CustomerEditActivity customerEditActivity = this.activity;
            // Delete shortens the fragment, and a fragment of one character or none becomes empty;
            // any other key clears it.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                String str = customerEditActivity.emptyText;
                if (str.length() > 1) {
                    customerEditActivity.emptyText = str.substring(0, str.length() - 2);
                } else {
                    customerEditActivity.emptyText = "";
                }
            } else {
                customerEditActivity.emptyText = "";
            }
        }
        // Returning false leaves the key unconsumed, so the EditText still applies it.
        return false;
    }
}
