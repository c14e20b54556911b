/*
 * Draws the span's drawable centred on the text line's vertical middle instead of sitting on the
 * baseline. It shifts the canvas to that point, draws, and restores the canvas afterwards.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The drawable's height is taken from bounds.bottom. Example: baseline y=100, ascent -30,
        // descent 10 and height 20 give a shift of (200+10-30)/2-10 = 80.
        int iHeight = drawable.getBounds().bottom;
        canvas.save();
        // Centre the drawable vertically on the text line
        canvas.translate(x, ((((y + y) + fm.descent) + fm.ascent) / 2) - (iHeight / 2));
        drawable.draw(canvas);
        canvas.restore();
    }
}
