/*
 * Builds an animator that takes a view's height past toHeight by 80 px and back over 500 ms: 0 to
 * 200 rises to 280, then settles at 200. The animator is returned unstarted, so the caller must
 * call start().
 */
package app.prefs;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightAnimator {

    public static ValueAnimator animateHeight(View target, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight + 80, toHeight);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                // The layout params are changed and then set again so the view requests a new
                // layout. The view must already have params, or this throws.
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = value;
                target.setLayoutParams(params);
            }
        });
        return animator;
    }

}
