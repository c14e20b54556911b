/*
 * Expands or collapses a dictation fragment's answer panel with a height animation on each click.
 * This works only after a wrong answer and while the fragment has a context.
 */
package learn.words.learn.english.simple.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import app.prefs.HideOnEndListener;
import app.prefs.ViewHeightAnimator;

public final class PanelToggleClickListener implements View.OnClickListener {

    public final DictationTestActivity.DictationItemFragment fragment;

    public PanelToggleClickListener(DictationTestActivity.DictationItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The answer panel can only be toggled after a wrong answer
        if (fragment.answered && !fragment.answeredCorrectly && !(fragment.getContext() == null)) {
            LinearLayout answerContainer = fragment.answerContainer;
            int measuredHeight = fragment.measuredHeight;
            // Only INVISIBLE counts as collapsed; any other visibility, including GONE, takes the
            // collapse branch.
            if (answerContainer.getVisibility() == View.INVISIBLE) {
                // The panel must be visible before its height grows from 0 to measuredHeight, or
                // the animation would not be seen.
                answerContainer.setVisibility(View.VISIBLE);
                ValueAnimator animator = ViewHeightAnimator.animateHeight(answerContainer, 0, measuredHeight);
                animator.start();
            } else {
                LinearLayout container = fragment.answerContainer;
                LinearLayout view = container;
                int height = fragment.measuredHeight;
                // A measuredHeight of 0 means no stored height, so the collapse starts from the
                // panel's current on-screen height instead.
                if (height == 0) {
                    height = container.getHeight();
                }
                ValueAnimator hideAnim = ViewHeightAnimator.animateHeight(
                        view,
                        height,
                        0
                );
                hideAnim.addListener(new HideOnEndListener(view));
                hideAnim.start();
            }
        }
    }
}
