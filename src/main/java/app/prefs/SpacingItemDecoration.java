/*
 * Adds vertical gaps around RecyclerView items. The first item gets topSpacing above it, the last
 * gets bottomSpacing below it, and each gap between neighbours is split in half. All three values
 * are given in dp and converted to pixels once, in the constructor, with DensityUtils.dpToPx.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int topSpacing;
    public final int bottomSpacing;

    public SpacingItemDecoration(int topSpacing, int spacing, int bottomSpacing, Context context) {
        this.spacing = DensityUtils.dpToPx(spacing, context);
        this.topSpacing = DensityUtils.dpToPx(topSpacing, context);
        this.bottomSpacing = DensityUtils.dpToPx(bottomSpacing, context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();


        // A list with a single item takes this branch, so its bottom is spacing / 2 rather than
        // bottomSpacing.
        if (position == 0) {
            // First item set top spacing
            outRect.top = topSpacing;
            // Two neighbours each give spacing / 2, so a spacing of 10 px makes a 10 px gap. An
            // odd 11 px gives 10 px because of integer division.
            outRect.bottom = spacing / 2;
        } else if (position == itemCount - 1) {
            // Last item set bottom spacing
            outRect.top = spacing / 2;
            outRect.bottom = bottomSpacing;
        } else {
            // rest items, set half top and bottom spacing
            outRect.top = outRect.bottom = spacing / 2;
        }
    }


}
