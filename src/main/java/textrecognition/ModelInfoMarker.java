/*
 * Final class with no fields and only an empty public constructor.
 */
package textrecognition;

public final class ModelInfoMarker {
    public ModelInfoMarker() {
    }
}
