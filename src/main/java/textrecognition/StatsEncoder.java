package textrecognition;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.k_2;

import java.io.IOException;
import java.util.HashMap;

import encoders.EncoderContext;
import encoders.FieldKey;
import encoders.ValueEncoder;

/**
 * Writes an EventStats as three keyed fields: the log event key (tag 1), the event count (tag 2)
 * and the inference duration stats (tag 3).
 */
public final class StatsEncoder implements ValueEncoder {
    public static final StatsEncoder INSTANCE = new StatsEncoder();
    public static final FieldKey logEventKeyField;
    public static final FieldKey eventCountField;
    public static final FieldKey inferenceDurationStatsField;

    static {
        // Each key pairs the name used by the encoder context with its ProtoField tag. Renumbering
        // a tag changes the encoded output.
        HashMap logEventKeyTags = k_2.q(ProtoField.class, new FieldTag(1));
        logEventKeyField = new FieldKey("logEventKey", j_2.k(logEventKeyTags));
        HashMap eventCountTags = k_2.q(ProtoField.class, new FieldTag(2));
        eventCountField = new FieldKey("eventCount", j_2.k(eventCountTags));
        HashMap durationStatsTags = k_2.q(ProtoField.class, new FieldTag(3));
        inferenceDurationStatsField = new FieldKey("inferenceDurationStats", j_2.k(durationStatsTags));
    }

    @Override // encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        EventStats eventStats = (EventStats) obj;
        EncoderContext context = (EncoderContext) obj2;
        // Fields are added in tag order, 1 to 3.
        LogEventKey logEventKey = eventStats.logEventKey;
        context.add(logEventKeyField, logEventKey);
        context.add(eventCountField, eventStats.eventCount);
        context.add(inferenceDurationStatsField, eventStats.inferenceDurationStats);
    }
}
