package textrecognition;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.k_2;

import java.io.IOException;
import java.util.HashMap;

import encoders.EncoderContext;
import encoders.FieldKey;
import encoders.ValueEncoder;

/**
 * Writes an InferenceEventRecord as three keyed fields: the common log event (tag 1), the image
 * info (tag 2) and the recognizer options (tag 3).
 */
public final class InferenceEventEncoder implements ValueEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    public static final FieldKey inferenceCommonLogEventKey;
    public static final FieldKey imageInfoKey;
    public static final FieldKey recognizerOptionsKey;

    static {
        // Each key pairs the name used by the encoder context with its ProtoField tag. Renumbering
        // a tag changes the encoded output.
        HashMap logEventTags = k_2.q(ProtoField.class, new FieldTag(1));
        inferenceCommonLogEventKey = new FieldKey("inferenceCommonLogEvent", j_2.k(logEventTags));
        HashMap imageInfoTags = k_2.q(ProtoField.class, new FieldTag(2));
        imageInfoKey = new FieldKey("imageInfo", j_2.k(imageInfoTags));
        HashMap optionsTags = k_2.q(ProtoField.class, new FieldTag(3));
        recognizerOptionsKey = new FieldKey("recognizerOptions", j_2.k(optionsTags));
    }

    @Override // encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceEventRecord inferenceEventRecord = (InferenceEventRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        // Fields are added in tag order, 1 to 3.
        InferenceCommonLogEvent commonLogEvent = inferenceEventRecord.commonLogEvent;
        context.add(inferenceCommonLogEventKey, commonLogEvent);
        context.add(imageInfoKey, inferenceEventRecord.imageInfo);
        context.add(recognizerOptionsKey, inferenceEventRecord.recognizerOptions);
    }
}
