/*
 * Base for read-only lists that may expose a shared backing array through internalArray,
 * startOffset and endOffset. Here internalArray returns null and both offsets throw, so a subclass
 * that shares an array overrides all three.
 */
package textrecognition;

import java.util.AbstractList;

import javax.annotation.CheckForNull;

/**
 * Read-only list that may share a backing array (AbstractList refuses every change). A sub list is
 * a SubListView window, not a copy.
 */
public abstract class ImmutableListBase extends AbstractList {

    /** The shared backing array, or null when this list has none to share. */
    @CheckForNull
    public Object[] internalArray() {
        return null;
    }

    /** Where this list starts in internalArray(); only lists that share an array have one. */
    public int startOffset() {
        throw new UnsupportedOperationException();
    }

    /** Where this list ends in internalArray(); only lists that share an array have one. */
    public int endOffset() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.List
    public ImmutableListBase subList(int from, int to) {
        IndexChecks.checkPositionIndexes(from, to, size());
        int length = to - from;
        // Example: on a list of size 5, subList(0, 5) returns this list itself, while subList(1,
        // 3) gives a view starting at 1 with length 2.
        return length == size() ? this : new SubListView(this, from, length);
    }
}
