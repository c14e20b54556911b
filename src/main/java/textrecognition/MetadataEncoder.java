/*
 * Serves as the ObjectEncoder for ImageInfoMarker values, shared as INSTANCE. Its static
 * initializer builds Protobuf tag properties for tags 1 and 2 and passes them to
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

public final class MetadataEncoder implements ObjectEncoder {
    public static final MetadataEncoder INSTANCE = new MetadataEncoder();

    static {
        // tag 1 is innermost, and the single TagSequence.next wrapping adds tag 2.
        Class<Protobuf> tagType = Protobuf.class;
        // The outer fieldProperties call uses Protobuf.class directly, so one local covers the two
        // tags.
        SharedSteps.readOnlyCopy(SharedCalls.fieldProperties(Protobuf.class,
                TagSequence.next(SharedCalls.fieldProperties(tagType, new AtProtobuf().tag(1).build()), 2)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        ImageInfoMarker imageInfoMarker = (ImageInfoMarker) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
