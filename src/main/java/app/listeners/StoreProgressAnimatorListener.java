/*
 * Drives StoreActivity.expBar from a ValueAnimator, setting the bar's progress to each animated
 * value as it is produced.
 */
package app.listeners;

import android.animation.ValueAnimator;

import learn.words.learn.english.simple.activity.StoreActivity;

public final class StoreProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final StoreActivity activity;

    public StoreProgressAnimatorListener(StoreActivity storeActivity) {
        this.activity = storeActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type fails this cast.
        int progress = (Integer) valueAnimator.getAnimatedValue();
        this.activity.expBar.setProgress(progress);
    }
}
