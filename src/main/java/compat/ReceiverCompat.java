/*
 * Chooses the registerReceiver overload by SDK level and returns whatever the platform returns:
 * the current sticky broadcast matching the filter, or null.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a receiver for the app's own broadcasts. From API 33 a runtime receiver must say
 * whether other apps may reach it; these are internal, so it is not exported.
 */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        // Releases before API 33 have no export flag, so the two-argument call is used.
        return context.registerReceiver(receiver, filter);
    }
}
