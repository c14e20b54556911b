/*
 * Creates RxJava schedulers once, when this class is first initialized. The static block reads
 * each holder's DEFAULT, which makes that holder class load and construct its scheduler, checks
 * the result for null and rethrows any failure through ExceptionHelper.wrapOrThrow. Only the
 * computation scheduler and the trampoline singleton are kept in fields here.
 */
package app.scheduling;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

public final class Schedulers {
    public static final ComputationScheduler COMPUTATION;
    public static final TrampolineScheduler TRAMPOLINE;

    static {
        try {
            Objects.requireNonNull(SingleHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        ComputationScheduler computationScheduler;
        try {
            computationScheduler = ComputationHolder.DEFAULT;
            Objects.requireNonNull(computationScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable th3) {
            throw ExceptionHelper.wrapOrThrow(th3);
        }
        COMPUTATION = computationScheduler;
        try {
            Objects.requireNonNull(IoHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable th4) {
            throw ExceptionHelper.wrapOrThrow(th4);
        }
        // The trampoline scheduler comes from its shared instance() rather than from a holder.
        TRAMPOLINE = TrampolineScheduler.instance();
        try {
            Objects.requireNonNull(NewThreadHolder.DEFAULT, "Scheduler Supplier result can't be null");
        } catch (Throwable th5) {
            throw ExceptionHelper.wrapOrThrow(th5);
        }
    }

    /**
     * Each holder builds its scheduler during its own class initialization, which the JVM runs
     * once under a lock, so DEFAULT is created once even on concurrent first access.
     */
    public static final class NewThreadHolder {
        public static final NewThreadScheduler DEFAULT = new NewThreadScheduler();
    }

    public static final class IoHolder {
        public static final IoScheduler DEFAULT = new IoScheduler();
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler DEFAULT = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final SingleScheduler DEFAULT = new SingleScheduler();
    }
}
