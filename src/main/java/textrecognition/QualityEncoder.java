package textrecognition;

import androidx.appcompat.widget.SharedSteps;
import androidx.appcompat.widget.SharedCalls;

import java.io.IOException;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;
import tagging.TagSequence;

public final class QualityEncoder implements ObjectEncoder {
    public static final QualityEncoder INSTANCE = new QualityEncoder();

    static {
        // Tags are built from the inside out. FieldTag(1) is innermost, and each TagSequence.next
        // wrapping adds the next tag, 2 and then 3.
        Class<ProtoField> tagType = ProtoField.class;
        Class<ProtoField> tagType2 = ProtoField.class;
        SharedSteps.readOnlyCopy(SharedCalls.fieldProperties(ProtoField.class,
                TagSequence.next(SharedCalls.fieldProperties(tagType2,
                TagSequence.next(SharedCalls.fieldProperties(tagType, new FieldTag(1)), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        QualityRecord qualityRecord = (QualityRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
