package textrecognition;

import androidx.appcompat.widget.SharedSteps;
import androidx.appcompat.widget.SharedCalls;

import java.io.IOException;
import java.util.HashMap;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Writes an InferenceEventRecord as three keyed fields: the common log event (tag 1), the image
 * info (tag 2) and the recognizer options (tag 3).
 */
public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    public static final FieldDescriptor inferenceCommonLogEventKey;
    public static final FieldDescriptor imageInfoKey;
    public static final FieldDescriptor recognizerOptionsKey;

    static {
        // Each key pairs the name used by the encoder context with its ProtoField tag. Renumbering
        // a tag changes the encoded output.
        HashMap logEventTags = SharedCalls.fieldProperties(ProtoField.class, new FieldTag(1));
        inferenceCommonLogEventKey = FieldDescriptor.builder("inferenceCommonLogEvent").withProperty(SharedSteps.protoFieldOf(logEventTags)).build();
        HashMap imageInfoTags = SharedCalls.fieldProperties(ProtoField.class, new FieldTag(2));
        imageInfoKey = FieldDescriptor.builder("imageInfo").withProperty(SharedSteps.protoFieldOf(imageInfoTags)).build();
        HashMap optionsTags = SharedCalls.fieldProperties(ProtoField.class, new FieldTag(3));
        recognizerOptionsKey = FieldDescriptor.builder("recognizerOptions").withProperty(SharedSteps.protoFieldOf(optionsTags)).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceEventRecord inferenceEventRecord = (InferenceEventRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // Fields are added in tag order, 1 to 3.
        InferenceCommonLogEvent commonLogEvent = inferenceEventRecord.commonLogEvent;
        context.add(inferenceCommonLogEventKey, commonLogEvent);
        context.add(imageInfoKey, inferenceEventRecord.imageInfo);
        context.add(recognizerOptionsKey, inferenceEventRecord.recognizerOptions);
    }
}
