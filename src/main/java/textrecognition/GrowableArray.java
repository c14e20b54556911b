/*
 * Append-only builder over ArrayBasedBuilder's contents array and size counter.
 */
package textrecognition;

import java.util.Objects;

import collections.ArrayBasedBuilder;

public final class GrowableArray extends ArrayBasedBuilder {
    public GrowableArray() {
        super(1);
    }

    public final void add(Object obj) {
        // Null elements are rejected. ensureCapacity runs before the write, so slot size exists
        // when it is filled.
        Objects.requireNonNull(obj);
        ensureCapacity(this.size + 1);
        Object[] objArr = this.contents;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
    }

    public GrowableArray(int i) {
        super(1);
    }
}
