/*
 * Makes the stock seek bar vertical. Measure and size callbacks hand the parent swapped
 * dimensions, the canvas is rotated before drawing, and touch Y is mapped to progress here, with
 * the maximum at the top.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

// Vertical seek bar: the canvas is rotated by -90 degrees and width and height are swapped.
public class MySeekBar extends AppCompatSeekBar {
    public MySeekBar(Context context) {
        super(context);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // After the -90 degree rotation the content lies above the origin; translating by -height
        // brings it back into view, so the track runs bottom to top.
        canvas.rotate(-90.0f);
        canvas.translate(-getHeight(), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Actions 0, 1 and 2 are DOWN, UP and MOVE; other actions are still consumed by returning
        // true.
        if (action == 0 || action == 1 || action == 2) {
            // The top maps to max: with max 100, height 400 and touch Y 100, progress is 100 - 25
            // = 75.
            setProgress(getMax() - ((int) ((motionEvent.getY() * getMax()) / getHeight())));
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The size callback is re-run after each progress change, so the parent redoes its
        // size-based layout with the swapped dimensions.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public MySeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MySeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
