/*
 * Surface view that can be pinned to an exact pixel size. When both fixedWidth and fixedHeight
 * differ from -1, onMeasure reports them and ignores the parent's constraints.
 */
package learn.words.learn.english.simple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView {
    /**
     * -1 means unset. A new size is picked up only on the next measure pass, since nothing here
     * requests layout.
     */
    public int fixedWidth = -1;
    public int fixedHeight = -1;

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    // Uses the fixed size once both dimensions are set, otherwise measures normally.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.fixedWidth;
        if (-1 != width) {
            int height = this.fixedHeight;
            if (-1 != height) {
                setMeasuredDimension(width, height);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
