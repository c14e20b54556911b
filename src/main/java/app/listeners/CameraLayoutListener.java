/*
 * Once the preview view finishes its first layout pass, copies its measured width and height onto
 * the activity and back into the view. It also pins the surface's buffer to that size and requests
 * a fresh layout and redraw, so the camera surface matches the space the view was given.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import learn.words.learn.english.simple.activity.CameraActivity2;
import learn.words.learn.english.simple.view.ResizeAbleSurfaceView;

public final class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CameraActivity2 activity;

    public CameraLayoutListener(CameraActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first keeps this to a single run, since the requestLayout below triggers
        // another layout pass that would call it again.
        activity.previewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.previewWidth = activity.previewView.getMeasuredWidth();
        activity.previewHeight = activity.previewView.getMeasuredHeight();
        ResizeAbleSurfaceView resizeAbleSurfaceView = activity.previewView;
        int width = activity.previewWidth;
        int height = activity.previewHeight;
        resizeAbleSurfaceView.fixedWidth = width;
        resizeAbleSurfaceView.fixedHeight = height;
        resizeAbleSurfaceView.getHolder().setFixedSize(width, height);
        resizeAbleSurfaceView.requestLayout();
        resizeAbleSurfaceView.invalidate();
    }
}
