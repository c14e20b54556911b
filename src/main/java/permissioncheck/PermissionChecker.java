/*
 * Wraps ContextCompat.checkSelfPermission so a caller gets the granted or denied code for one
 * permission name, as it stands now, without showing any prompt.
 */
package permissioncheck;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads whether a runtime permission is granted.
 */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), as callers compare
     * the result with PERMISSION_GRANTED.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
