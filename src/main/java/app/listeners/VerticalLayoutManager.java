/*
 * Vertical, non-reversed linear layout whose canScrollVertically always returns false, so the list
 * does not scroll vertically itself.
 */
package app.listeners;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 垂直排列
 */
public final class VerticalLayoutManager extends LinearLayoutManager {
    public VerticalLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
