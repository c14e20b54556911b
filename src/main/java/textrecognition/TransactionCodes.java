/*
 * Holds one mutable static int, marker, starting at 0; reading it causes this class to load.
 */
package textrecognition;

/**
 * Parcel helper holder of the recognizer proxies. The proxies read marker before they write a
 * request, which only makes sure the class is loaded; nothing else of it is used.
 */
public final class TransactionCodes {
    public static int marker = 0;

    private TransactionCodes() {
    }
}
