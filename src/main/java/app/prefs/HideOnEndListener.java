/*
 * Animator listener that hides the given layout when an animation ends. INVISIBLE keeps the
 * layout's space, unlike GONE.
 */
package app.prefs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

public final class HideOnEndListener extends AnimatorListenerAdapter {

    public final LinearLayout layout;

    public HideOnEndListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setVisibility(View.INVISIBLE);
    }
}
