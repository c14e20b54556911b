/*
 * Iterator that maps each element of a wrapped iterator through the subclass's transform. hasNext
 * and remove pass straight through, so removal acts on the source.
 */
package textrecognition;

import java.util.Iterator;
import java.util.Objects;

public abstract class TransformedIterator<F, T> implements Iterator<T> {
    public final Iterator<? extends F> iterator;

    public TransformedIterator(Iterator<? extends F> iterator) {
        // A null source iterator is rejected at construction.
        Objects.requireNonNull(iterator);
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        return transform(this.iterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.iterator.remove();
    }

    public abstract T transform(F f);
}
