/*
 * A nested scroll view that adds an elastic pull at its ends and a pull-down shortcut to search.
 * dispatchTouchEvent tracks the finger and flags a mostly vertical move as sliding. While sliding
 * at the top or bottom, it shifts the first child by half the drag; on release, the child snaps
 * back to its saved bounds with an animation. If the release is more than 500 pixels below the
 * touch-down point, a listener is set and the SLIDE_DOWN_SEARCH preference is true, SearchActivity
 * starts. Every event is still passed to the superclass, so normal scrolling continues.
 */
package learn.words.learn.english.simple.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

import app.home.ScrollChangeBinder;

import app.prefs.DianduPrefs;

import learn.words.learn.english.simple.activity.SearchActivity;

public class MainScrollView extends NestedScrollView {
    public View content;
    /**
     * Holds the child's resting layout while it is displaced; empty means it is not displaced.
     */
    public final Rect contentBounds = new Rect();
    public boolean dragging = false;
    public SlideDownListener slideDownListener;
    public float downY;
    public float lastX = 0;
    public float lastY = 0;
    public float currentX = 0;
    public float currentY = 0;
    public float deltaY = 0;
    public boolean isSliding = false;
    public float lastTouchY;

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only this first child is moved by the elastic effect. With no child, content stays
            // null and the effect is skipped.
            content = getChildAt(0);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        currentX = event.getX();
        currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = currentX - lastX;
                deltaY = currentY - lastY;

                // For example, a move of dx 3 and dy 15 counts as sliding, while dy 10 does not,
                // being under the 12-pixel threshold. Once set, sliding stays on until an
                // ACTION_UP.
                if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                    isSliding = true;
                }
                break;
            default:
                break;
        }


        lastX = currentX;
        lastY = currentY;

        if (isSliding && content != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    // The value is positive when the finger moves up. The first move of a drag is
                    // forced to 0 because lastTouchY still holds the value from an earlier
                    // gesture.
                    int dragDelta = (int) (lastTouchY - y);

                    if (!dragging) {
                        dragDelta = 0;
                    }

                    lastTouchY = y;
                    // offset is the largest scroll position, so scrollY equal to 0 or offset means
                    // an end has been reached.
                    int offset = content.getMeasuredHeight() - getHeight();
                    int scrollY = getScrollY();
                    // only drag the content when scrolled to the top or the bottom
                    if (scrollY == 0 || scrollY == offset) {
                        // The bounds are captured once per drag, before the first shift, so later
                        // moves keep the original rest position.
                        if (contentBounds.isEmpty()) {
                            contentBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
                        }
                        // Halving the drag gives resistance: a 40px finger move shifts the content
                        // 20px.
                        content.layout(content.getLeft(), content.getTop() - dragDelta / 2, content.getRight(), content.getBottom() - dragDelta / 2);
                    }
                    dragging = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!contentBounds.isEmpty()) {
                        // The layout is reset to the rest bounds at once; the animation started
                        // here only affects how the return is drawn.
                        Animation animation = new TranslateAnimation(0, 0, content.getTop(), contentBounds.top);
                        animation.setDuration(200);
                        content.startAnimation(animation);
                        content.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
                        contentBounds.setEmpty();
                        dragging = false;
                        if (slideDownListener != null) {
                            float currentY = event.getY();
                            float slideDistance = currentY - downY;
                            // The distance is measured from ACTION_DOWN, so a release 600px below
                            // the press qualifies, but only when the content had been displaced.
                            if (slideDistance > 500) {
                                boolean dialog = DianduPrefs.getBoolean2(getContext(), "SLIDE_DOWN_SEARCH", false);
                                if (dialog) {
                                    ScrollChangeBinder binder = (ScrollChangeBinder) slideDownListener;
                                    Context context = binder.host.getContext();
                                    Intent intent = new Intent(context, SearchActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                    // Resets the tracking so the next gesture starts unflagged. This runs on every
                    // ACTION_UP while sliding, even when the content was never displaced.
                    lastX = 0;
                    lastY = 0;
                    deltaY = 0;
                    isSliding = false;
                    dragging = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Declares no methods, so the listener only has to be set for the pull-down search check to
     * run.
     */
    public interface SlideDownListener {

    }

    public void setOnSlideDownListener(SlideDownListener listener) {
        slideDownListener = listener;
    }
}
