/*
 * Writes a LanguageOptionRecord through three FieldDescriptors tagged 3, 4 and 5. Only the
 * record's language option carries a value. The isUsingLegacyApi and sdkVersion keys are added
 * with null.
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

public final class LanguageOptionEncoder implements ObjectEncoder {
    public static final LanguageOptionEncoder INSTANCE = new LanguageOptionEncoder();
    /**
     * The static descriptors pair each field name with its tag and are shared by all encode calls.
     */
    public static final FieldDescriptor languageOptionKey;
    public static final FieldDescriptor isUsingLegacyApiKey;
    public static final FieldDescriptor sdkVersionKey;

    static {
        // Tags begin at 3, not 1. Each key pairs the name used by the encoder context with its
        // Protobuf tag.
        HashMap languageOptionTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(3).build());
        languageOptionKey = FieldDescriptor.builder("languageOption").withProperty(SharedSteps.protobufOf(languageOptionTags)).build();
        HashMap legacyApiTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(4).build());
        isUsingLegacyApiKey = FieldDescriptor.builder("isUsingLegacyApi").withProperty(SharedSteps.protobufOf(legacyApiTags)).build();
        HashMap sdkVersionTags = SharedCalls.fieldProperties(Protobuf.class, new AtProtobuf().tag(5).build());
        sdkVersionKey = FieldDescriptor.builder("sdkVersion").withProperty(SharedSteps.protobufOf(sdkVersionTags)).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        LanguageOptionRecord languageOptionRecord = (LanguageOptionRecord) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // languageOption is the only value read from the record.
        LanguageOption languageOption = languageOptionRecord.languageOption;
        context.add(languageOptionKey, languageOption);
        context.add(isUsingLegacyApiKey, null);
        context.add(sdkVersionKey, null);
    }
}
