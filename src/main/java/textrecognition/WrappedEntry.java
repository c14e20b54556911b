/*
 * Fixed key and value pair; setValue throws UnsupportedOperationException, as SimpleImmutableEntry
 * does.
 */
package textrecognition;

import java.util.AbstractMap;

/**
 * A key with its wrapped value list, as AsMapEntryIterator returns it; setValue is not supported.
 */
public final class WrappedEntry extends AbstractMap.SimpleImmutableEntry {
    public WrappedEntry(Object key, Object value) {
        super(key, value);
    }
}
