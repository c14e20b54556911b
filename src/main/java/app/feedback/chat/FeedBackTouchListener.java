/*
 * Marks every message in the activity's list as read whenever the watched view is touched, then
 * redraws so unread rows lose their highlight.
 */
package app.feedback.chat;

import android.view.MotionEvent;
import android.view.View;

import com.jalrodex.about.feedback.FeedBackClientActivity;

public final class FeedBackTouchListener implements View.OnTouchListener {
    public final FeedBackClientActivity activity;

    public FeedBackTouchListener(FeedBackClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        for (int i = 0; i < this.activity.messages.size(); i++) {
            this.activity.messages.get(i).setRead(true);
        }
        this.activity.adapter.notifyDataSetChanged();
        String productName = FeedBackClientActivity.productName;
        // Returning false leaves the touch unconsumed, so the view's own scrolling or click
        // handling still runs.
        return false;
    }
}
