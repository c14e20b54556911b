/*
 * Writes an InferenceEventRecord as three fields: its common log event, image info and recognizer
 * options. The static block builds one FieldDescriptor per field, each carrying a single Protobuf
 * tag (1, 2 or 3) made through SharedCalls.fieldProperties and SharedSteps.protobufOf. encode then
 * adds the record's values to the context under those descriptors in tag order.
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

public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();
    /**
     * The descriptors are static and final, so they are built once when the class loads and shared
     * by every encode call.
     */
    public static final FieldDescriptor inferenceCommonLogEventKey;
    public static final FieldDescriptor imageInfoKey;
    public static final FieldDescriptor recognizerOptionsKey;

    static {
        // Each key pairs the name used by the encoder context with its Protobuf tag. Renumbering
        // a tag changes the encoded output.
        HashMap logEventTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(1).build());
        inferenceCommonLogEventKey = FieldDescriptor.builder("inferenceCommonLogEvent").withProperty(SharedSteps.protobufOf(logEventTags)).build();
        HashMap imageInfoTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(2).build());
        imageInfoKey = FieldDescriptor.builder("imageInfo").withProperty(SharedSteps.protobufOf(imageInfoTags)).build();
        HashMap optionsTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(3).build());
        recognizerOptionsKey = FieldDescriptor.builder("recognizerOptions").withProperty(SharedSteps.protobufOf(optionsTags)).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        InferenceEventRecord inferenceEventRecord = (InferenceEventRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        InferenceCommonLogEvent commonLogEvent = inferenceEventRecord.commonLogEvent;
        // Values are added as the record holds them, with no null checks here.
        context.add(inferenceCommonLogEventKey, commonLogEvent);
        context.add(imageInfoKey, inferenceEventRecord.imageInfo);
        context.add(recognizerOptionsKey, inferenceEventRecord.recognizerOptions);
    }
}
