/*
 * Copies each frame of an integer ValueAnimator into a ProgressBar, so the bar's progress follows
 * the animation.
 */
package app.home;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBar progressBar;

    public ProgressUpdateListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator built with int values, such as ValueAnimator.ofInt; a float
        // animator would throw ClassCastException here.
        this.progressBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
