/*
 * Answers from Build.VERSION alone; the context argument is never read, so every caller gets the
 * same answer.
 */
package device;

import android.content.Context;
import android.os.Build;

/**
 * Checks about the device the app runs on.
 */
public final class DeviceChecks {
    private DeviceChecks() {
    }

    /**
     * Runtime permissions exist from Android 6.0 (API 23). Below that every permission in the
     * manifest is granted at install time, so no check is needed.
     */
    public static boolean needsPermissionCheck(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
