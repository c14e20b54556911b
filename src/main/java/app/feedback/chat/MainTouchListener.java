/*
 * On any touch of the watched view, sets every message in MainActivity's list to read and
 * refreshes messageAdapter so unread server highlights disappear.
 */
package app.feedback.chat;

import android.view.MotionEvent;
import android.view.View;

import com.jalrodex.about.feedback.MainActivity;
import com.jalrodex.about.feedback.user.MessageInfo;

public final class MainTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The loop body casts each element to MessageInfo, so every entry in messages must be a
        // MessageInfo or it throws ClassCastException.
        for (int i = 0; i < this.activity.messages.size(); i++) {
            ((MessageInfo) this.activity.messages.get(i)).setRead(true);
        }
        this.activity.messageAdapter.notifyDataSetChanged();
        String productName = MainActivity.productName;
        // Returning false does not consume the event, so the view still handles it normally.
        return false;
    }
}
