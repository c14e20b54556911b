/*
 * Passes straight through to Toast.makeText; the duration takes Toast.LENGTH_SHORT or LENGTH_LONG
 * as there.
 */
package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast for the feedback screens; the caller shows it.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
