/*
 * Base for list iterators that reject changes: add and set throw UnsupportedOperationException,
 * and remove goes through rejectModification, which throws the same.
 */
package textrecognition;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class UnmodifiableListIterator implements ListIterator, Iterator {
    @Deprecated
    public final void rejectModification() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        rejectModification();
        throw null;
    }

    @Override // java.util.ListIterator
    @Deprecated
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
