/*
 * Iterates AsMap's backing map entries and returns each key paired with a wrapped view of its
 * list. The value collection of the last returned entry is kept in a field. remove uses it to drop
 * the entry, subtract its size from the container's totalSize and clear it. Clearing that field
 * makes remove valid only once per call to next.
 */
package textrecognition;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public final class AsMapEntryIterator implements Iterator {

    public final AsMap asMap;

    /**
     * Holds the value of the entry last returned by next. It is null before the first next and
     * after each remove.
     */
    @CheckForNull
    public Collection<Object> collection;
    public final Iterator entryIterator;

    public AsMapEntryIterator(AsMap asMap) {
        this.asMap = asMap;
        this.entryIterator = asMap.map.entrySet().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.entryIterator.next();
        Collection<Object> collection = (Collection) entry.getValue();
        this.collection = collection;
        Object key = entry.getKey();
        MultimapContainer multimapContainer = this.asMap.multimap;
        Collection value = (Collection) entry.getValue();
        WrapperFactory wrapperFactory = (WrapperFactory) multimapContainer;
        Objects.requireNonNull(wrapperFactory);
        List list = (List) value;
        // A RandomAccess list gets RandomAccessWrappedList. Both wrappers receive the container as
        // WrapperFactory, plus the entry's key.
        WrappedList wrappedList = list instanceof RandomAccess
                ? new RandomAccessWrappedList(wrapperFactory, key, list, null)
                : new WrappedList(wrapperFactory, key, list, null);
        return new WrappedEntry(key, wrappedList);
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (this.collection != null) {
            this.entryIterator.remove();
            MultimapContainer multimapContainer = this.asMap.multimap;
            Collection collection = this.collection;
            // The size is read before clear; reading it afterwards would subtract zero. For
            // example, a key holding 3 values lowers totalSize by 3.
            int size = collection.size();
            multimapContainer.totalSize -= size;
            collection.clear();
            this.collection = null;
            return;
        }
        throw new IllegalStateException("no calls to next() since the last call to remove()");
    }
}
