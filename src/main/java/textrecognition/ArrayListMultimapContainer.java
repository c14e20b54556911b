/*
 * Starts the WrapperFactory with an empty HashMap as its key-to-values map, so keys keep no order.
 */
package textrecognition;

import java.util.HashMap;

/**
 * The list multimap AsMap works on: a HashMap of ArrayLists (AsMap.remove copies removed values
 * into a new ArrayList of the same starting size, 3).
 */
public final class ArrayListMultimapContainer extends WrapperFactory {
    public ArrayListMultimapContainer() {
        super(new HashMap());
    }
}
