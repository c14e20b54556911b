/*
 * Watches device tilt and, once it strays far enough from the angle stored on the activity, stores
 * a new multiple of 90 degrees there. It then counter-rotates the flash, close and gallery buttons
 * to match.
 */
package app.listeners;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;

import learn.words.learn.english.simple.activity.CameraActivity2;
import learn.words.learn.english.simple.R;

public final class CameraOrientationListener extends OrientationEventListener {

    public final CameraActivity2 activity;

    public CameraOrientationListener(CameraActivity2 activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat.
        if (orientation != -1) {
            int diff = Math.abs(orientation - activity.displayRotation);
            // Takes the shorter way round the circle, e.g. sensor 330 against stored 0 gives 330,
            // folded to 30.
            if (diff > 180) {
                diff = 360 - diff;
            }

            // The 60-degree margin means small wobbles near a boundary leave the icons alone, e.g.
            // that 30 is ignored.
            if (diff > 60) {
                // snap to the nearest multiple of 90 degrees
                int roundedOrientation = ((orientation + 45) / 90 * 90) % 360;
                // e.g. 320 gives 365/90*90 = 360, mod 360 = 0; 100 gives 145/90*90 = 90.
                if (roundedOrientation != activity.displayRotation) {
                    activity.displayRotation = roundedOrientation;
                    try {
                        try {
                            int degree = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
                            // Adds the display rotation index times 90 and negates modulo 360,
                            // e.g. stored 90 with display 0 gives (360 - 90) % 360 = 270.
                            degree = (360 - (activity.displayRotation + degree) % 360) % 360;
                            CameraActivity2.rotateView(activity.findViewById(R.id.flash_light), (float) degree);
                            CameraActivity2.rotateView(activity.findViewById(R.id.camera_close), (float) degree);
                            CameraActivity2.rotateView(activity.findViewById(R.id.gallery_choose_img), (float) degree);
                        } catch (Exception e) {

                        }
                    } catch (OutOfMemoryError e) {

                    }
                }
            }
        }
    }
}
