/*
 * A right-to-left-aware view pager whose swiping can be switched off. While scrollEnabled is false
 * it neither intercepts nor consumes touches, so they pass on to children or parents.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duolingo.open.rtlviewpager.RtlViewPager;

public class AutoViewpager extends RtlViewPager {
    public boolean scrollEnabled = true;

    public AutoViewpager(Context context) {
        super(context);
    }

    public AutoViewpager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while disabled the superclass never sees the event and its
        // drag state is not updated.
        return this.scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return this.scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScroll(boolean enable) {
        this.scrollEnabled = enable;
    }
}
