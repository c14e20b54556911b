package h8;

import e8.f_2;

import o7.b_2;
import o7.c_2;
import o7.e_2;

public final class a_2 {
    /**
     * Passes the error to the current thread's uncaught-exception handler. A null argument is
     * replaced via f_2.b, and types outside the six listed are wrapped in e_2.
     */
    public static void a(Throwable e) {
        if (e == null) {
            e = f_2.b("onError called with a null Throwable.");
        } else if (!(e instanceof c_2
                || e instanceof b_2
                || e instanceof IllegalStateException
                || e instanceof NullPointerException
                || e instanceof IllegalArgumentException
                || e instanceof o7.a_2)) {
            e = new e_2(e);
        }
        e.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        handler.uncaughtException(thread, e);
    }
}
