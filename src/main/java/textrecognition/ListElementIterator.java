/*
 * Read-only, bidirectional ListIterator over an ImmutableListBase, with a cursor that sits between
 * elements. The size is captured at construction and the position runs from 0 to that size. next
 * returns the element at the position and then moves right; previous moves left and then returns.
 * The ListIterator methods delegate to canAdvance, advance, canRetreat and retreat.
 */
package textrecognition;

import java.util.NoSuchElementException;

public final class ListElementIterator extends UnmodifiableListIterator {
    public final int size;
    public int position;

    public final ImmutableListBase list;

    public ListElementIterator(ImmutableListBase immutableListBase, int i) {
        this.list = immutableListBase;
        int size = immutableListBase.size();
        // The start index may equal size, which places the cursor after the last element, but no
        // more. For 3 elements, starts 0 to 3 are valid.
        IndexChecks.checkPositionIndex(i, size);
        this.size = size;
        this.position = i;
    }

    public final boolean canAdvance() {
        return this.position < this.size;
    }

    public final boolean canRetreat() {
        return this.position > 0;
    }

    public final Object advance() {
        if (canAdvance()) {
            // Post-increment: with position 2, this returns element 2 and leaves the position at
            // 3.
            int i = this.position;
            this.position = i + 1;
            return this.list.get(i);
        }
        throw new NoSuchElementException();
    }

    public final Object retreat() {
        if (canRetreat()) {
            // Pre-decrement: with position 3, this moves to 2 and returns element 2, so next
            // followed by previous yields the same element.
            int i = this.position - 1;
            this.position = i;
            return this.list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return canAdvance();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return canRetreat();
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final Object next() {
        return advance();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        return retreat();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.position - 1;
    }
}
