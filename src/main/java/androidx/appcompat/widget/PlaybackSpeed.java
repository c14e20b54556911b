/*
 * Applies speed to params and returns what setSpeed returns, the same PlaybackParams, so calls can
 * chain.
 */
package androidx.appcompat.widget;

import android.media.PlaybackParams;

/** The app's outlined call of PlaybackParams.setSpeed (the minifier placed it in this package). */
public final class PlaybackSpeed {

    public static PlaybackParams set(PlaybackParams params, float speed) {
        return params.setSpeed(speed);
    }
}
