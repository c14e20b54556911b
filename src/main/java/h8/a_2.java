package h8;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

public final class a_2 {
    /**
     * Passes the error to the current thread's uncaught-exception handler. A null argument is
     * replaced by a NullPointerException, and types outside the six listed are wrapped in
     * UndeliverableException.
     */
    public static void a(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with a null Throwable.");
        } else if (!(e instanceof OnErrorNotImplementedException
                || e instanceof MissingBackpressureException
                || e instanceof IllegalStateException
                || e instanceof NullPointerException
                || e instanceof IllegalArgumentException
                || e instanceof CompositeException)) {
            e = new UndeliverableException(e);
        }
        e.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        handler.uncaughtException(thread, e);
    }
}
