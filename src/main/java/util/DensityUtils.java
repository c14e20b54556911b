/*
 * Converts density-independent pixels to whole screen pixels, rounding to the nearest; dp2px only
 * forwards to dpToPx.
 */
package util;

import android.content.Context;

/**
 * dp to px for layout sizes, margins and corner radii. Callers pass the dp value first and the
 * context second, under the names dpToPx and dp2px.
 */
public final class DensityUtils {

    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds: 10 dp at density 2.625 is 26.25, which gives 26.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }
}
