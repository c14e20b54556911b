/*
 * Declares an abstract base over a raw Map that only hands the map to MultimapContainer's
 * constructor.
 */
package textrecognition;

import java.util.Map;

/**
 * A multimap whose values are Lists: it owns the WrappedList views that AsMap hands out, and they
 * update its totalSize.
 */
public abstract class WrapperFactory extends MultimapContainer {
    public WrapperFactory(Map map) {
        super(map);
    }
}
