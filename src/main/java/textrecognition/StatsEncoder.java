/*
 * Writes an EventStats value as three fields: log event key, event count and inference duration
 * stats. The static block gives each field a FieldDescriptor carrying one Protobuf tag (1, 2 or
 * 3), built through SharedCalls.fieldProperties and SharedSteps.protobufOf. encode reads the three
 * values from the record and adds them to the context under those descriptors in tag order.
 */
package textrecognition;

import androidx.appcompat.widget.SharedSteps;
import androidx.appcompat.widget.SharedCalls;

import java.io.IOException;
import java.util.HashMap;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class StatsEncoder implements ObjectEncoder {
    public static final StatsEncoder INSTANCE = new StatsEncoder();
    /**
     * The descriptors are created once at class load and reused by every encode call.
     */
    public static final FieldDescriptor logEventKeyField;
    public static final FieldDescriptor eventCountField;
    public static final FieldDescriptor inferenceDurationStatsField;

    static {
        // Each key pairs the name used by the encoder context with its Protobuf tag. Renumbering
        // a tag changes the encoded output.
        HashMap logEventKeyTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(1).build());
        logEventKeyField = FieldDescriptor.builder("logEventKey").withProperty(SharedSteps.protobufOf(logEventKeyTags)).build();
        HashMap eventCountTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(2).build());
        eventCountField = FieldDescriptor.builder("eventCount").withProperty(SharedSteps.protobufOf(eventCountTags)).build();
        HashMap durationStatsTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(3).build());
        inferenceDurationStatsField = FieldDescriptor.builder("inferenceDurationStats").withProperty(SharedSteps.protobufOf(durationStatsTags)).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        EventStats eventStats = (EventStats) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        LogEventKey logEventKey = eventStats.logEventKey;
        context.add(logEventKeyField, logEventKey);
        // Each value is added as held by the record, with no null check here.
        context.add(eventCountField, eventStats.eventCount);
        context.add(inferenceDurationStatsField, eventStats.inferenceDurationStats);
    }
}
