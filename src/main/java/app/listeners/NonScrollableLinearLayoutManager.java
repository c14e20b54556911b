/*
 * Vertical, non-reversed linear layout manager whose canScrollVertically always returns false,
 * turning off vertical scrolling of the list.
 */
package app.listeners;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    @Override 
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollableLinearLayoutManager(Context context) {
        // 1 is LinearLayoutManager.VERTICAL; false keeps items in normal, non-reversed order.
        super(context, 1, false);
    }
}
