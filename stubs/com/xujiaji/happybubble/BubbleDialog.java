package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for HappyBubble's com.xujiaji.happybubble.BubbleDialog (the library is not served by
 * the registry). A borderless, transparent dialog whose content is shown inside a BubbleLayout;
 * the position says on which side of the touched point the bubble sits, so its pointer faces the
 * other way. Callers place the window themselves after show(). Only what the app calls is here.
 */
public class BubbleDialog extends Dialog {

    /** Where the bubble sits relative to the point it refers to. */
    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout bubbleLayout;
    private View addView;
    private Position position = Position.TOP;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /** The view shown inside the bubble. */
    public BubbleDialog addContentView(View view) {
        this.addView = view;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    /** The first position given is used. */
    public BubbleDialog setPosition(Position... positions) {
        // Later positions are ignored, whereas HappyBubble treats the list as an order of
        // preference.
        if (positions != null && positions.length > 0 && positions[0] != null) {
            this.position = positions[0];
        }
        return this;
    }

    /**
     * Unlike HappyBubble's dialog, which places itself beside the view given to setClickedView,
     * this show never moves the window, so it stays wherever Dialog puts it.
     */
    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        switch (position) {
            case LEFT:
                bubbleLayout.setLook(BubbleLayout.Look.RIGHT);
                break;
            case RIGHT:
                bubbleLayout.setLook(BubbleLayout.Look.LEFT);
                break;
            case BOTTOM:
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                break;
            case TOP:
            default:
                bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
                break;
        }
        if (addView != null && addView.getParent() != bubbleLayout) {
            if (addView.getParent() instanceof ViewGroup) {
                ((ViewGroup) addView.getParent()).removeView(addView);
            }
            bubbleLayout.addView(addView);
        }
        if (bubbleLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) bubbleLayout.getParent()).removeView(bubbleLayout);
        }
        setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        super.show();
    }
}
