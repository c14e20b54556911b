/*
 * Builds a Protobuf field annotation carrying the given tag through AtProtobuf; the map argument
 * is never read, so the result depends on tag alone.
 */
package tagging;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.HashMap;

/**
 * Numbering of an encoder's field table. The build kept only the tags of the encoders whose
 * fields are never written: each step takes the property map of the field before (its descriptor
 * was dropped) and gives the Protobuf tag of the next field.
 */
public final class TagSequence {
    private TagSequence() {
    }

    public static Protobuf next(HashMap previous, int tag) {
        return new AtProtobuf().tag(tag).build();
    }
}
