package textrecognition;

import androidx.appcompat.widget.SharedSteps;
import androidx.appcompat.widget.SharedCalls;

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
        HashMap logEventKeyTags = SharedCalls.fieldProperties(ProtoField.class, new FieldTag(1));
        logEventKeyField = FieldDescriptor.builder("logEventKey").withProperty(SharedSteps.protoFieldOf(logEventKeyTags)).build();
        HashMap eventCountTags = SharedCalls.fieldProperties(ProtoField.class, new FieldTag(2));
        eventCountField = FieldDescriptor.builder("eventCount").withProperty(SharedSteps.protoFieldOf(eventCountTags)).build();
        HashMap durationStatsTags = SharedCalls.fieldProperties(ProtoField.class, new FieldTag(3));
        inferenceDurationStatsField = FieldDescriptor.builder("inferenceDurationStats").withProperty(SharedSteps.protoFieldOf(durationStatsTags)).build();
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
