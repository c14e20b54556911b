/*
 * A view pager that ignores all touch, so pages change only through code, and that animates every
 * two-argument setCurrentItem call.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GuideViewPager extends ViewPager {
    public GuideViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GuideViewPager(Context context) {
        super(context);
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll argument is ignored, so every two-argument call animates.
        super.setCurrentItem(item, true);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
