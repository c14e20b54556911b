/*
 * All three fields are public and start null; nothing here checks that they are set before
 * encoding.
 */
package textrecognition;

/**
 * One recognition's log record that InferenceEventEncoder writes: the common event part, the
 * image info and the recognizer options.
 */
public final class InferenceEventRecord {
    public InferenceCommonLogEvent commonLogEvent;
    public ImageInfoMarker imageInfo;
    public LanguageOptionRecord recognizerOptions;
}
