/*
 * Ignores clicks; attaching it still makes a view clickable, so it consumes taps.
 */
package com.utils.privacy;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }

    public NoOpClickListener() {
    }

}
