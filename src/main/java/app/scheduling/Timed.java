/*
 * Immutable pairing of a non-null value with a time and its TimeUnit, where equality and hashing
 * use all three.
 */
package app.scheduling;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    public final T value;
    public final long time;
    public final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = Objects.requireNonNull(value, "value is null");
        // time is not checked, so zero or negative values are kept as given.
        this.time = time;
        this.unit = Objects.requireNonNull(unit, "unit is null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Timed) {
            Timed timed = (Timed) obj;
            // Units are compared without conversion, so 1000 milliseconds and 1 second are
            // unequal.
            return Objects.equals(this.value, timed.value) && this.time == timed.time && Objects.equals(this.unit, timed.unit);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = this.value.hashCode();
        long j = this.time;
        // Combines the parts with multiplier 31; for time 5, (5 >>> 31) ^ 5 is 5, giving
        // (valueHash * 31 + 5) * 31 + unitHash.
        return (((hashCode * 31) + ((int) ((j >>> 31) ^ j))) * 31) + this.unit.hashCode();
    }

    @Override
    public final String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
