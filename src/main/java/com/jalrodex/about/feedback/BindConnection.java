/*
 * Implements a service connection whose connect and disconnect callbacks ignore the binder and do
 * nothing, so holding the bind is its only effect.
 */
package com.jalrodex.about.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BindConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
    }
}
