/*
 * A view pager that, unless canScroll is set, swallows move events in which the finger has gone
 * left since the last accepted position. Leftward swipes are therefore blocked, while rightward
 * drags and other events still reach the pager.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ForbidTouchViewpager extends ViewPager {
    public boolean canScroll = false;
    public float lastX;

    public ForbidTouchViewpager(Context context) {
        super(context);
    }

    public ForbidTouchViewpager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.canScroll) {
            return super.dispatchTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE. A down event records the starting
        // x.
        if (action != 0) {
            if (action == 2) {
                if (motionEvent.getX() - this.lastX < 0) {
                    // Returning true without calling super consumes the move, and lastX is left
                    // unchanged, so the next move is compared with the last accepted position. For
                    // example, lastX 300 and x 290 give -10, and the move is dropped.
                    return true;
                }
                this.lastX = motionEvent.getX();
            }
        } else {
            this.lastX = motionEvent.getX();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setCanScroll(boolean z) {
        this.canScroll = z;
    }
}
