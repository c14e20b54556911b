/*
 * Serves as the ObjectEncoder for ImageRecord values, shared as INSTANCE. The static initializer
 * prepares Protobuf tag properties for tags 1 to 4 and passes them to SharedSteps.readOnlyCopy.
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

public final class ImageEncoder implements ObjectEncoder {
    public static final ImageEncoder INSTANCE = new ImageEncoder();

    static {
        // Tags are built from the inside out. Tag 1 is innermost, and each TagSequence.next
        // wrapping adds 2, 3, then 4 outermost.
        Class<Protobuf> tagType = Protobuf.class;
        Class<Protobuf> tagType2 = Protobuf.class;
        Class<Protobuf> tagType3 = Protobuf.class;
        // Locals tagType to tagType3 are used from the innermost level outward. The outermost
        // level, tag 4, takes Protobuf.class directly.
        SharedSteps.readOnlyCopy(SharedCalls.fieldProperties(Protobuf.class,
                TagSequence.next(SharedCalls.fieldProperties(tagType3,
                TagSequence.next(SharedCalls.fieldProperties(tagType2,
                TagSequence.next(SharedCalls.fieldProperties(tagType, new AtProtobuf().tag(1).build()), 2)), 3)), 4)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts require an ImageRecord followed by an ObjectEncoderContext; any other types
        // throw ClassCastException.
        ImageRecord imageRecord = (ImageRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
