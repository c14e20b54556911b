/*
 * Marks text as clickable for LinkMovementMethod but draws it without the usual link underline; a
 * click does nothing.
 */
package app.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    @Override
    public final void onClick(View widget) {
    }
}
