/*
 * On any touch, asks the parent not to intercept the gesture; returning false leaves the event to
 * the view's own handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class DisallowInterceptTouchListener implements View.OnTouchListener {
    @Override 
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
