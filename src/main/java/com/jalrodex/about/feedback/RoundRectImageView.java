/*
 * Draws its bitmap with rounded corners and then stretches it to the view bounds. onDraw paints a
 * rounded rectangle onto an offscreen bitmap the size of the source image. It then draws the
 * source over it with SRC_IN, so pixels survive only inside the rounded shape. A single shared
 * Paint is set up for the clipping and reset before the final draw to the screen. When there is no
 * drawable, the normal ImageView drawing is used.
 */
package com.jalrodex.about.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundRectImageView extends AppCompatImageView {
    /**
     * Reused on every draw; it gains a color and xfermode during clipping and is reset before the
     * final blit.
     */
    public final Paint borderPaint = new Paint();

    /**
     * The constructors chain down to the three-argument one with a null attribute set and default
     * style 0.
     */
    public RoundRectImageView(final Context context) {
        this(context, null);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            // Clip the bitmap to a rounded rectangle before scaling it onto the view
            Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
            // ARGB_8888 keeps an alpha channel, so the corners outside the rounded shape stay
            // transparent.
            Bitmap canvasBitmap = Bitmap.createBitmap(drawableBitmap.getWidth(), drawableBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(canvasBitmap);
            Rect rect = new Rect(0, 0, drawableBitmap.getWidth(), drawableBitmap.getHeight());
            RectF rectF = new RectF(rect);
            Paint paint = borderPaint;
            paint.setAntiAlias(true);
            canvas2.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            drawableBitmap.getWidth();
            // The 14-pixel radius is in source bitmap pixels; since the result is scaled to the
            // view later, a 28-pixel-wide bitmap shown 280 pixels wide gets visible corners of
            // about 140 pixels.
            canvas2.drawRoundRect(rectF, 14, 14, paint);

            // SRC_IN keeps source pixels only where the rounded rectangle was painted, which cuts
            // off the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(drawableBitmap, rect, rect, paint);

            Rect rect2 = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
            Rect rect3 = new Rect(0, 0, getWidth(), getHeight());
            // Reset removes the SRC_IN mode so the final draw composites normally onto the view
            // canvas.
            paint.reset();
            // The whole bitmap is stretched to the view's full width and height, so scaleType and
            // aspect ratio are not applied.
            canvas.drawBitmap(canvasBitmap, rect2, rect3, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    public RoundRectImageView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundRectImageView(final Context context, final AttributeSet attributeSet, final int i) {
        super(context, attributeSet, i);
    }
}
