package textrecognition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The proto field number of an encoder field. The encoders attach it to each FieldDescriptor as a
 * property (FieldTag is the instance they build in code), so the proto writer knows the tag.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();
}
