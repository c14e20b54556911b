/*
 * All fields are public with no checks: eventCount starts at 0 and both references at null until
 * set.
 */
package textrecognition;

/**
 * Aggregated log record that StatsEncoder writes: the event key, how many events it covers and
 * the inference duration stats.
 */
public final class EventStats {
    public LogEventKey logEventKey;
    public long eventCount;
    public Object inferenceDurationStats;
}
