/*
 * Stateless final class; MetadataEncoder takes it as the value it encodes.
 */
package textrecognition;

public final class ImageInfoMarker {
    public ImageInfoMarker() {
    }
}
