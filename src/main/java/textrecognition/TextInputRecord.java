/*
 * Empty record type with only a no-argument constructor; an instance carries no data.
 */
package textrecognition;

/**
 * The log record that TextInputEncoder writes. Its fields are not read anywhere in the app (that encoder's
 * encode never runs to the end), so it has none here.
 */
public final class TextInputRecord {
    public TextInputRecord() {
    }
}
