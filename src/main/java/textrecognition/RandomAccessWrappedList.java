/*
 * Adds only the RandomAccess marker to WrappedList without changing behavior, so it belongs over a
 * delegate that really is random access, such as an ArrayList.
 */
package textrecognition;

import java.util.List;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

/**
 * A WrappedList over a random-access list, marked so that callers may index it directly.
 */
public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(WrapperFactory owner, Object key, List delegate, @CheckForNull WrappedList ancestor) {
        super(owner, key, delegate, ancestor);
    }
}
