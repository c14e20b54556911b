/*
 * Writes each animated integer as "+N" into the reward screen's subtitle when textTarget is 1, or
 * into its title for any other value.
 */
package app.listeners;

import android.animation.ValueAnimator;

import learn.words.learn.english.simple.activity.RewardActivity;

/**
 * 奖励的监听器，监听数值变化
 */

public final class RewardAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final RewardActivity activity;
    public final int textTarget;

    public RewardAnimatorListener(RewardActivity activity, int textTarget) {
        this.activity = activity;
        this.textTarget = textTarget;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // makes this cast fail.
        int age = (Integer) animation.getAnimatedValue();
        if (textTarget == 1) {
            activity.subtitleView.setText("+" + age);
        } else {
            activity.titleView.setText("+" + age);
        }
    }
}
