/*
 * Holds the backing map and the value count that its views share; both fields are public and
 * transient, so subclasses and views change them directly.
 */
package textrecognition;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A multimap kept as a map from each key to its value collection. totalSize counts the values over
 * all keys; the views (AsMap, its entry iterator, the wrapped lists) keep it in step when they add
 * or remove values.
 */
public abstract class MultimapContainer {
    public transient Map map;
    public transient int totalSize;

    public MultimapContainer(Map map) {
        this.map = map;
    }

    /** The keys that have values; read-only, so totalSize cannot drift through it. */
    public Set keySet() {
        // The set is a live view, so keys added to map later show up in it.
        return Collections.unmodifiableSet(this.map.keySet());
    }
}
