/*
 * A ServiceConnection that ignores both callbacks; the activity needs it only to pair its
 * bindService call in onStart with unbindService in onStop.
 */
package com.jalrodex.about.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class EmptyServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
    }
}
