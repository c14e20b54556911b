/*
 * Draws a table corner header: a red diagonal from the top-left to the bottom-right corner, with
 * the label Plan near the top and Day near the bottom, on either side of that line.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import learn.words.learn.english.simple.R;

import util.DensityUtils;

public class HeadTable extends View {
    public Paint paint;
    public int width;
    public int height;

    public HeadTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
    }

    public HeadTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
    }

    public HeadTable(Context context) {
        super(context);
        this.paint = new Paint();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read on every draw, so the line follows the view's current bounds.
        this.width = getWidth();
        this.height = getHeight();
        this.paint.setStrokeWidth(2.f);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(getResources().getColor(R.color.red_1));
        canvas.drawLine(0.f, 0.f, (float) this.width, (float) this.height, this.paint);
        TextPaint push = new TextPaint();
        push.setFakeBoldText(true);
        push.setAntiAlias(true);
        push.setColor(getResources().getColor(R.color.text_color_5));
        // The text size is 12dp converted to pixels.
        push.setTextSize(DensityUtils.dpToPx(12.f, getContext()));
        // The translations add up. Plan is laid out 20px down in a 170px-wide box, then the canvas
        // moves a further height-90, which puts Day at height-70 from the top in a 100px-wide box.
        canvas.translate(0.f, 20.0f);
        StaticLayout push2 = new StaticLayout("Plan", push, 170, Layout.Alignment.ALIGN_CENTER, 1.f, 0.f, true);
        push2.draw(canvas);
        canvas.translate(0.f, (float) (this.height - 90));
        StaticLayout push3 = new StaticLayout("Day", push, 100, Layout.Alignment.ALIGN_CENTER, 1.f, 0.f, true);
        push3.draw(canvas);
    }
}
