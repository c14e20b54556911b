/*
 * Static bounds checks that return the index unchanged when it is valid, so callers can check and
 * use it in one expression.
 */
package textrecognition;

/**
 * Index checks of the read-only lists; each throws IndexOutOfBoundsException naming the bad index.
 */
public final class IndexChecks {
    private IndexChecks() {
    }

    /** An element index: 0 <= index < size. */
    public static int checkElementIndex(int index, int size) {
        // With size 3, index 3 fails here but passes checkPositionIndex, since a position may sit
        // after the last element.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** A position between elements: 0 <= index <= size. */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + "]");
        }
        return index;
    }

    /** A range of positions: 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        // An empty range is allowed: (2, 2) with size 2 passes, while (3, 2) fails because end is
        // before start.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") must be within [0, " + size + "]");
        }
    }
}
