/*
 * Sets the offsets of each grid cell whenever the list lays out an item. The gap and the column
 * are worked out again on every call from the list's resources and layout manager, so the
 * decoration keeps no state of its own.
 */
package app.prefs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of the cover grids in CustomerBookActivity and CustomerEditActivity.
 * Callers build it without arguments, so the span count is read from the list's GridLayoutManager
 * and the 8 dp gap is converted with the list's own display metrics. Outer edges get no gap.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = (int) (8 * parent.getResources().getDisplayMetrics().density);
        // Any other layout manager counts as one column, so both side offsets come out 0 and only
        // the top gap applies.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // For example, 3 spans at density 3 give a 24 px gap. Columns 0, 1 and 2 get left/right
        // offsets of 0/16, 8/8 and 16/0, so every cell loses 16 px.
        int column = position % spanCount;
        // Each column gives up the same share of the gaps, so all cells keep the same width.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Rows after the first are pushed down by one gap.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
