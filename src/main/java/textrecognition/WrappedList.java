/*
 * Forwards get, size and set to delegate and moves owner.totalSize on add and remove.
 * AbstractList's other changes, such as add(Object) and clear, go through these two, so they keep
 * the count right as well.
 */
package textrecognition;

import java.util.AbstractList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Live view of the values stored under one key. Reads and writes go to the stored list; adding
 * or removing a value also moves the owner's totalSize.
 */
public class WrappedList extends AbstractList {
    public final WrapperFactory owner;
    public final Object key;
    public final List delegate;
    @CheckForNull
    public final WrappedList ancestor;

    public WrappedList(WrapperFactory owner, Object key, List delegate, @CheckForNull WrappedList ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int i) {
        return this.delegate.get(i);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Object set(int i, Object obj) {
        // Replacing a value leaves the number of values the same, so totalSize is not touched.
        return this.delegate.set(i, obj);
    }

    @Override
    public void add(int i, Object obj) {
        this.delegate.add(i, obj);
        // Runs only after delegate.add returns, so an add that throws leaves totalSize unchanged.
        this.owner.totalSize++;
    }

    @Override
    public Object remove(int i) {
        Object removed = this.delegate.remove(i);
        this.owner.totalSize--;
        return removed;
    }
}
