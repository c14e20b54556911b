/*
 * Shows the current progress value as centred text and marks the part of the text that lies over
 * the filled portion. setProgress stores the number as a string. onDraw draws the bar, then in an
 * offscreen layer draws the text and fills a rectangle across the filled width with a SRC_IN
 * paint. Only text pixels under the fill are redrawn, in that second paint.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import learn.words.learn.english.simple.R;

public class EXPProgressBar extends ProgressBar {
    /**
     * SRC_IN keeps the destination's shape but takes the source colour, so the rectangle only
     * shows where text is already drawn in the layer.
     */
    public static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public TextPaint textPaint;
    public TextPaint xfermodePaint;
    public String text;

    public EXPProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaints();
    }

    public EXPProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public EXPProgressBar(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Stores the progress as a decimal string; text stays null until setProgress runs, and
     * drawText skips a null or empty text.
     */
    private void setText(int i) {
        this.text = String.valueOf(i);
    }

    public final void drawText(Canvas canvas, TextPaint textPaint) {
        if (TextUtils.isEmpty(this.text)) {
            return;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        // Subtracting the bounds' centre puts the text's visual centre at the view's centre. For
        // example, a 200x40 view with bounds centred at (18,-8) draws at (82,28).
        canvas.drawText(this.text, (float) ((getWidth() / 2) - bounds.centerX()), (float) ((getHeight() / 2) - bounds.centerY()), textPaint);
    }

    public final void initPaints() {
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(getResources().getColor(R.color.white));
        // 15sp is converted to whole pixels, rounded by adding 0.5 before the int cast.
        this.textPaint.setTextSize((int) ((15.f * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f));
        this.xfermodePaint = new TextPaint();
        this.xfermodePaint.setXfermode(srcInXfermode);
        this.xfermodePaint.setAntiAlias(true);
        this.xfermodePaint.setColor(getResources().getColor(R.color.white));
        this.xfermodePaint.setTextSize((int) ((15.f * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f));
        this.xfermodePaint.setFilterBitmap(false);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The separate layer gives the SRC_IN rectangle only the text to composite against, not
        // the bar already drawn by super.onDraw.
        int saved = canvas.saveLayer(0.f, 0.f, getWidth(), getHeight(), null, 31);
        drawText(canvas, this.textPaint);
        if (!isIndeterminate() && !isInEditMode()) {
            TextPaint progressPaint = this.xfermodePaint;
            if (!TextUtils.isEmpty(this.text)) {
                int progress = getProgress();
                if (progress != 0) {
                    int leftPadding = getPaddingLeft();
                    int rightPadding = getPaddingRight();
                    int progressWidth = (getWidth() - leftPadding) - rightPadding;
                    if (progressWidth > 0) {
                        // Maps progress onto the inner width and shifts it by the left padding.
                        // For example, progress 30 of max 100, an inner width of 200 and padding
                        // 10 give 30/100*200+10 = 70.
                        int progressPos = (int) ((float) progress / getMax() * progressWidth + (float) leftPadding);
                        if (progressPos - leftPadding > 0) {
                            canvas.drawRect(leftPadding, 0, progressPos, getHeight(), progressPaint);
                        }
                    }
                }
            }
        }
        // Restoring to the saved count composites the layer back onto the view's canvas.
        canvas.restoreToCount(saved);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setText(progress);
    }
}
