package tagging;

import java.util.HashMap;

import textrecognition.FieldTag;

/**
 * Numbering of an encoder's field table. The build kept only the tags of the encoders whose
 * fields are never written: each step takes the property map of the field before (its descriptor
 * was dropped) and gives the ProtoField tag of the next field.
 */
public final class TagSequence {
    private TagSequence() {
    }

    public static FieldTag next(HashMap previous, int tag) {
        return new FieldTag(tag);
    }
}
