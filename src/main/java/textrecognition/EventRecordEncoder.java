/*
 * Serves as the ObjectEncoder for EventRecord values, shared as INSTANCE. Its static initializer
 * nests SharedCalls.fieldProperties and TagSequence.next to cover Protobuf tags 1 to 3, then
 * passes the result to SharedSteps.readOnlyCopy.
 */
package textrecognition;

import androidx.appcompat.widget.SharedSteps;
import androidx.appcompat.widget.SharedCalls;

import java.io.IOException;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;
import tagging.TagSequence;

public final class EventRecordEncoder implements ObjectEncoder {
    public static final EventRecordEncoder INSTANCE = new EventRecordEncoder();

    static {
        Class<Protobuf> tagType = Protobuf.class;
        Class<Protobuf> tagType2 = Protobuf.class;
        // Tag 1 is set innermost through AtProtobuf, and the two next calls add 2 and then 3. The
        // outermost level uses Protobuf.class directly instead of a local.
        SharedSteps.readOnlyCopy(SharedCalls.fieldProperties(Protobuf.class,
                TagSequence.next(SharedCalls.fieldProperties(tagType2,
                TagSequence.next(SharedCalls.fieldProperties(tagType, new AtProtobuf().tag(1).build()), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        EventRecord eventRecord = (EventRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
