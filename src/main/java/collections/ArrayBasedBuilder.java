/*
 * Holds the growable array shared by builders; contents and size are public, so subclasses read
 * and write them directly.
 */
package collections;

import java.util.Arrays;

/**
 * Builder that collects elements in contents[0, size), growing the array by half as needed.
 */
public abstract class ArrayBasedBuilder {
    public Object[] contents;
    public int size;

    public ArrayBasedBuilder(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("initialCapacity cannot be negative but was: " + initialCapacity);
        }
        this.contents = new Object[initialCapacity];
        this.size = 0;
    }

    public final void ensureCapacity(int minCapacity) {
        if (this.contents.length < minCapacity) {
            // The array grows to one and a half times its length plus one, or to minCapacity if
            // that is larger. A length of 4 becomes 7, and an empty array becomes 1, so growth
            // never stalls at zero.
            int newCapacity = Math.max(minCapacity, this.contents.length + (this.contents.length >> 1) + 1);
            this.contents = Arrays.copyOf(this.contents, newCapacity);
        }
    }
}
