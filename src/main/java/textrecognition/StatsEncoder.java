package textrecognition;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.k_2;

import java.io.IOException;
import java.util.HashMap;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Writes an EventStats as three keyed fields: the log event key (tag 1), the event count (tag 2)
 * and the inference duration stats (tag 3).
 */
public final class StatsEncoder implements ObjectEncoder {
    public static final StatsEncoder INSTANCE = new StatsEncoder();
    public static final FieldDescriptor logEventKeyField;
    public static final FieldDescriptor eventCountField;
    public static final FieldDescriptor inferenceDurationStatsField;

    static {
        // Each key pairs the name used by the encoder context with its ProtoField tag. Renumbering
        // a tag changes the encoded output.
        HashMap logEventKeyTags = k_2.q(ProtoField.class, new FieldTag(1));
        logEventKeyField = FieldDescriptor.builder("logEventKey").withProperty(j_2.k(logEventKeyTags)).build();
        HashMap eventCountTags = k_2.q(ProtoField.class, new FieldTag(2));
        eventCountField = FieldDescriptor.builder("eventCount").withProperty(j_2.k(eventCountTags)).build();
        HashMap durationStatsTags = k_2.q(ProtoField.class, new FieldTag(3));
        inferenceDurationStatsField = FieldDescriptor.builder("inferenceDurationStats").withProperty(j_2.k(durationStatsTags)).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        EventStats eventStats = (EventStats) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // Fields are added in tag order, 1 to 3.
        LogEventKey logEventKey = eventStats.logEventKey;
        context.add(logEventKeyField, logEventKey);
        context.add(eventCountField, eventStats.eventCount);
        context.add(inferenceDurationStatsField, eventStats.inferenceDurationStats);
    }
}
