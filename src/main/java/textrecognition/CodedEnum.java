/*
 * Implementers return the fixed number an encoder writes, which need not match the constant's
 * position.
 */
package textrecognition;

/**
 * An enum written to the log protos by its proto number, not its ordinal.
 */
public interface CodedEnum {
    int getNumber();
}
