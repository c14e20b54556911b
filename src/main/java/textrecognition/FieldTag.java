package textrecognition;

import java.lang.annotation.Annotation;

/**
 * A ProtoField made in code for one field number, as FieldDescriptor.Builder.withProperty takes
 * it. Equality and hash follow the Annotation contract, so it equals a compiled @ProtoField with the
 * same tag.
 */
public final class FieldTag implements ProtoField {
    private final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoField.class;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ProtoField && ((ProtoField) obj).tag() == this.tag);
    }

    @Override
    public int hashCode() {
        return (127 * "tag".hashCode()) ^ this.tag;
    }

    @Override
    public String toString() {
        return "@textrecognition.ProtoField(tag=" + this.tag + ")";
    }
}
