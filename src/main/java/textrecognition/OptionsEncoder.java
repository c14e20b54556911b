/*
 * Serves as the ObjectEncoder for OptionsRecord values, shared as INSTANCE. The static initializer
 * prepares Protobuf tag properties for eight fields, tags 1 to 8, and hands the nested result to
 * SharedSteps.readOnlyCopy.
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

public final class OptionsEncoder implements ObjectEncoder {
    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    static {
        // Tags are built from the inside out. Tag 1 is innermost, and each of the seven
        // TagSequence.next wrappings adds the next number, ending at 8. Adding a field means
        // adding one more wrapping.
        Class<Protobuf> tagType = Protobuf.class;
        Class<Protobuf> tagType2 = Protobuf.class;
        Class<Protobuf> tagType3 = Protobuf.class;
        Class<Protobuf> tagType4 = Protobuf.class;
        Class<Protobuf> tagType5 = Protobuf.class;
        Class<Protobuf> tagType6 = Protobuf.class;
        Class<Protobuf> tagType7 = Protobuf.class;
        // Locals tagType through tagType7 each hold Protobuf.class and are consumed from the
        // innermost level outward. The outermost level, tag 8, passes Protobuf.class directly.
        SharedSteps.readOnlyCopy(SharedCalls.fieldProperties(Protobuf.class,
                TagSequence.next(SharedCalls.fieldProperties(tagType7,
                TagSequence.next(SharedCalls.fieldProperties(tagType6,
                TagSequence.next(SharedCalls.fieldProperties(tagType5,
                TagSequence.next(SharedCalls.fieldProperties(tagType4,
                TagSequence.next(SharedCalls.fieldProperties(tagType3,
                TagSequence.next(SharedCalls.fieldProperties(tagType2,
                TagSequence.next(SharedCalls.fieldProperties(tagType, new AtProtobuf().tag(1).build()), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts fail with ClassCastException unless the encoder gets an OptionsRecord and an
        // ObjectEncoderContext, in that order.
        OptionsRecord optionsRecord = (OptionsRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
