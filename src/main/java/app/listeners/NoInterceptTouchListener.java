/*
 * Keeps the touched view's parent from intercepting the gesture, and returns false so the view
 * still handles the touch itself.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * 禁止父类view拦截滑动事件
 */

public final class NoInterceptTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
