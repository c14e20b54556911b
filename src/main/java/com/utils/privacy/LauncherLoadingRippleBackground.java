/*
 * Declares a RelativeLayout subclass whose three constructors only forward to the parent, so it
 * lays out children like a plain RelativeLayout and can be inflated from XML.
 */
package com.utils.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class LauncherLoadingRippleBackground extends RelativeLayout {


    public LauncherLoadingRippleBackground(Context context) {
        super(context);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LauncherLoadingRippleBackground(Context context, AttributeSet attributeSet,
                                           int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
