/*
 * Gives the map one lazily built entry set whose iterator is an AsMapEntryIterator over this
 * object, so a subclass that is not an AsMap throws ClassCastException when iterated.
 */
package textrecognition;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Base of the multimap's map view. The entry set is made once and walks the entries with
 * AsMapEntryIterator (AsMap is the only view), so removing through it keeps totalSize right.
 */
public abstract class AbstractMultimap extends AbstractMap {
    @CheckForNull
    private transient Set entrySet;

    @Override // java.util.AbstractMap
    public Set entrySet() {
        Set result = this.entrySet;
        // Built on the first call and kept, so later calls return the same set; being transient,
        // it is rebuilt after deserialization.
        if (result == null) {
            result = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    return new AsMapEntryIterator((AsMap) AbstractMultimap.this);
                }

                @Override
                public int size() {
                    // AbstractMap.size counts through entrySet, so a subclass must override size
                    // or this call recurses without end.
                    return AbstractMultimap.this.size();
                }
            };
            this.entrySet = result;
        }
        return result;
    }
}
