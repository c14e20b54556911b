/*
 * Lazily creates one shared instance whose inner HeightComparator orders camera sizes by height,
 * ascending, without looking at width.
 */
package app.prefs;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizeSorter {

    public static CameraSizeSorter instance = null;

    public static CameraSizeSorter getInstance() {
        if (instance == null) {
            instance = new CameraSizeSorter();
        }

        return instance;
    }

    /**
     * This is an inner, non-static class, so it is created from an instance, for example
     * getInstance().new HeightComparator(). Elements that are not Camera.Size throw
     * ClassCastException.
     */
    public final class HeightComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Camera.Size a = (Camera.Size) lhs;
            Camera.Size b = (Camera.Size) rhs;
            if (a.height == b.height) return 0;
            return a.height > b.height ? 1 : -1;
        }
    }
}
