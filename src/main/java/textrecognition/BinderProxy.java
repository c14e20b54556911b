/*
 * Sends requests to a remote binder: a caller gets a parcel from obtainParcel, writes its
 * arguments, then passes it with a transaction code to transact and reads the returned reply.
 */
package textrecognition;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the recognizer binder proxies: holds the remote binder and its interface descriptor.
 * Each request starts with the descriptor, and transact returns the reply once the remote side
 * reported no exception.
 */
public class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    /** A request parcel with the interface descriptor already written. */
    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Runs transaction code with data and returns the reply; data is recycled here, the reply by
     * the caller.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply, so
            // returning means the call succeeded; flag 0 makes transact wait for that reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The reply is recycled before rethrowing because the caller never receives it; data
            // is recycled in finally on every path, so callers must not touch it after transact.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
