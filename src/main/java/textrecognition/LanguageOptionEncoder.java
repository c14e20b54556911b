package textrecognition;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.widget.k_2;

import java.io.IOException;
import java.util.HashMap;

import encoders.EncoderContext;
import encoders.FieldKey;
import encoders.ValueEncoder;

/**
 * Writes three keyed fields, tagged 3, 4 and 5. Only languageOption carries a value; the other two
 * keys are always given null.
 */
public final class LanguageOptionEncoder implements ValueEncoder {
    public static final LanguageOptionEncoder INSTANCE = new LanguageOptionEncoder();
    public static final FieldKey languageOptionKey;
    public static final FieldKey isUsingLegacyApiKey;
    public static final FieldKey sdkVersionKey;

    static {
        // Tags begin at 3, not 1. Each key pairs the name used by the encoder context with its
        // ProtoField tag.
        HashMap languageOptionTags = k_2.q(ProtoField.class, new FieldTag(3));
        languageOptionKey = new FieldKey("languageOption", j_2.k(languageOptionTags));
        HashMap legacyApiTags = k_2.q(ProtoField.class, new FieldTag(4));
        isUsingLegacyApiKey = new FieldKey("isUsingLegacyApi", j_2.k(legacyApiTags));
        HashMap sdkVersionTags = k_2.q(ProtoField.class, new FieldTag(5));
        sdkVersionKey = new FieldKey("sdkVersion", j_2.k(sdkVersionTags));
    }

    @Override // encoders.ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        LanguageOptionRecord languageOptionRecord = (LanguageOptionRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        LanguageOption languageOption = languageOptionRecord.languageOption;
        context.add(languageOptionKey, languageOption);
        context.add(isUsingLegacyApiKey, null);
        context.add(sdkVersionKey, null);
    }
}
