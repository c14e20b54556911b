/*
 * Hands the permission list to ActivityCompat.requestPermissions, which shows the system prompt
 * and returns before the user answers, so nothing is decided when this call ends.
 */
package permissionrequest;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks the user for runtime permissions.
 */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with the given request code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
