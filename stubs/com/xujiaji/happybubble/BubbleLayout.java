package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Stand-in for HappyBubble's com.xujiaji.happybubble.BubbleLayout (the library is not served by
 * the registry). A FrameLayout drawn as a white rounded bubble with a triangular pointer ("look")
 * on one side; the pointer sits lookPosition px along that side. Only what the app and the
 * stand-in BubbleDialog call is here.
 */
public class BubbleLayout extends FrameLayout {

    /** The side the pointer is on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final int radius;
    private final int lookWidth;
    private final int lookLength;
    private final int padding;
    private Look look = Look.BOTTOM;
    private int lookPosition;

    public BubbleLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = (int) (8 * density);
        lookWidth = (int) (16 * density);
        lookLength = (int) (10 * density);
        padding = (int) (8 * density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        applyPadding();
    }

    /** The pointer's offset in px along its side, from the left (or top) edge. */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    public int getLookPosition() {
        return lookPosition;
    }

    public void setLook(Look look) {
        this.look = look;
        applyPadding();
        invalidate();
    }

    public Look getLook() {
        return look;
    }

    private void applyPadding() {
        setPadding(padding + (look == Look.LEFT ? lookLength : 0),
                padding + (look == Look.TOP ? lookLength : 0),
                padding + (look == Look.RIGHT ? lookLength : 0),
                padding + (look == Look.BOTTOM ? lookLength : 0));
    }

    /**
     * Only a flat white fill is drawn here, while HappyBubble's BubbleLayout also draws a shadow
     * around the bubble by default and lets the radius, pointer size and colours be changed, all
     * of which this stub fixes at construction.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        body.set(look == Look.LEFT ? lookLength : 0, look == Look.TOP ? lookLength : 0,
                w - (look == Look.RIGHT ? lookLength : 0), h - (look == Look.BOTTOM ? lookLength : 0));
        path.reset();
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
        boolean horizontalSide = look == Look.TOP || look == Look.BOTTOM;
        float span = horizontalSide ? body.width() : body.height();
        // Keep the whole pointer on the straight part of the side.
        float min = radius + lookWidth / 2f;
        float max = Math.max(min, span - radius - lookWidth / 2f);
        float center = Math.max(min, Math.min(max, lookPosition - (horizontalSide ? body.left : body.top)));
        Path pointer = new Path();
        switch (look) {
            case TOP:
                pointer.moveTo(body.left + center - lookWidth / 2f, body.top);
                pointer.lineTo(body.left + center, 0);
                pointer.lineTo(body.left + center + lookWidth / 2f, body.top);
                break;
            case BOTTOM:
                pointer.moveTo(body.left + center - lookWidth / 2f, body.bottom);
                pointer.lineTo(body.left + center, h);
                pointer.lineTo(body.left + center + lookWidth / 2f, body.bottom);
                break;
            case LEFT:
                pointer.moveTo(body.left, body.top + center - lookWidth / 2f);
                pointer.lineTo(0, body.top + center);
                pointer.lineTo(body.left, body.top + center + lookWidth / 2f);
                break;
            case RIGHT:
            default:
                pointer.moveTo(body.right, body.top + center - lookWidth / 2f);
                pointer.lineTo(w, body.top + center);
                pointer.lineTo(body.right, body.top + center + lookWidth / 2f);
                break;
        }
        pointer.close();
        path.addPath(pointer);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
