package textrecognition;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.k_2;

import java.io.IOException;

import encoders.EncoderContext;
import encoders.ValueEncoder;
import tagging.TagSequence;

public final class ImageEncoder implements ValueEncoder {
    public static final ImageEncoder INSTANCE = new ImageEncoder();

    static {
        // Tags are built from the inside out. FieldTag(1) is innermost, and each TagSequence.next
        // wrapping adds 2, 3, then 4 outermost.
        Class<ProtoField> tagType = ProtoField.class;
        Class<ProtoField> tagType2 = ProtoField.class;
        Class<ProtoField> tagType3 = ProtoField.class;
        j_2.n(k_2.q(ProtoField.class,
                TagSequence.next(k_2.q(tagType3,
                TagSequence.next(k_2.q(tagType2,
                TagSequence.next(k_2.q(tagType, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override // encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        ImageRecord imageRecord = (ImageRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
