/*
 * Provides a Map view of a multimap whose values are per-key collections held in the shared
 * MultimapContainer. Reads go straight to the backing map, and removals keep the container's
 * totalSize in step with the number of values dropped. get and AsMapEntryIterator wrap each stored
 * list in a WrappedList or RandomAccessWrappedList that is given the container and the key. clear
 * takes a fast path when this view's map is the container's own map; otherwise it removes entries
 * one by one through AsMapEntryIterator.
 */
package textrecognition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

import javax.annotation.CheckForNull;

public final class AsMap extends AbstractMultimap {
    public final MultimapContainer multimap;
    public final transient Map map;

    public AsMap(MultimapContainer multimapContainer, Map map) {
        this.multimap = multimapContainer;
        this.map = map;
    }

    @Override // java.util.Map
    public final void clear() {
        // Each value collection is cleared before the map, so collection objects still referenced
        // elsewhere are emptied too. totalSize is then reset to 0 because no values remain.
        if (this.map == this.multimap.map) {
            Iterator it = this.map.values().iterator();
            while (it.hasNext()) {
                ((Collection) it.next()).clear();
            }
            this.map.clear();
            MultimapContainer multimapContainer = this.multimap;
            multimapContainer.totalSize = 0;
            return;
        }
        // For a map other than the container's own, each removal goes through
        // AsMapEntryIterator.remove, which subtracts that key's value count from totalSize.
        AsMapEntryIterator asMapEntryIterator = new AsMapEntryIterator(this);
        while (asMapEntryIterator.hasNext()) {
            asMapEntryIterator.next();
            asMapEntryIterator.remove();
        }
    }

    @Override // java.util.Map
    public final boolean containsKey(@CheckForNull Object obj) {
        Objects.requireNonNull(map);
        // A key the backing map rejects, by wrong type or by being null, reports false instead of
        // throwing.
        try {
            return map.containsKey(obj);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

    @Override // java.util.Map
    public final boolean equals(@CheckForNull Object obj) {
        // Equality and hashCode follow the backing map, so this view matches any map with equal
        // keys and value collections.
        return this == obj || this.map.equals(obj);
    }

    @Override // java.util.Map
    @CheckForNull
    public final Object get(@CheckForNull Object obj) {
        Objects.requireNonNull(map);
        Object value;
        try {
            value = map.get(obj);
        } catch (ClassCastException | NullPointerException unused) {
            value = null;
        }
        // A missing key returns null, not an empty list.
        Collection collection = (Collection) value;
        if (collection == null) {
            return null;
        }
        // The container must also be a WrapperFactory and each value must be a List. A
        // RandomAccess list gets the RandomAccess wrapper, so the result keeps that marker.
        WrapperFactory wrapperFactory = (WrapperFactory) this.multimap;
        Objects.requireNonNull(wrapperFactory);
        List list = (List) collection;
        return list instanceof RandomAccess
                ? new RandomAccessWrappedList(wrapperFactory, obj, list, null)
                : new WrappedList(wrapperFactory, obj, list, null);
    }

    @Override // java.util.Map
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override // java.util.Map
    public final Set keySet() {
        return this.multimap.keySet();
    }

    @Override // java.util.Map
    @CheckForNull
    public final Object remove(@CheckForNull Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return null;
        }
        // Returns a fresh ArrayList copy of the removed values, then subtracts their count from
        // totalSize and clears the original collection. For example, removing a key with 4 values
        // lowers totalSize by 4. The cast requires the container to be an
        // ArrayListMultimapContainer.
        MultimapContainer multimapContainer = this.multimap;
        Objects.requireNonNull((ArrayListMultimapContainer) multimapContainer);
        ArrayList list = new ArrayList(3);
        list.addAll(collection);
        int size = collection.size();
        multimapContainer.totalSize -= size;
        collection.clear();
        return list;
    }

    @Override // java.util.Map
    public final int size() {
        return this.map.size();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.map.toString();
    }
}
