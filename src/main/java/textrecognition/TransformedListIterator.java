/*
 * ListIterator variant of TransformedIterator. Movement and index queries go to the wrapped
 * ListIterator, and previous also applies transform. add and set always throw
 * UnsupportedOperationException.
 */
package textrecognition;

import java.util.ListIterator;

public abstract class TransformedListIterator<F, T> extends TransformedIterator<F, T> implements ListIterator<T> {
    @Override // java.util.ListIterator
    public final void add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        // The cast holds because the only constructor accepts a ListIterator.
        return ((ListIterator) this.iterator).hasPrevious();
    }

    public TransformedListIterator(ListIterator<? extends F> listIterator) {
        super(listIterator);
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return ((ListIterator) this.iterator).nextIndex();
    }

    @Override // java.util.ListIterator
    public final T previous() {
        return transform(((ListIterator<? extends F>) this.iterator).previous());
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.iterator).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(T t) {
        throw new UnsupportedOperationException();
    }
}
