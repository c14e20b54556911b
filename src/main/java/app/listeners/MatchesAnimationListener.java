/*
 * Closes MatchesActivity when a watched animation ends; start, repeat and cancel do nothing.
 */
package app.listeners;

import android.animation.Animator;

import learn.words.learn.english.simple.activity.MatchesActivity;

public final class MatchesAnimationListener implements Animator.AnimatorListener {
    public final MatchesActivity activity;
    public MatchesAnimationListener(MatchesActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator.cancel also calls onAnimationEnd, so a cancelled animation still finishes the
        // activity.
        this.activity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
