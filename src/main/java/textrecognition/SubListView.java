/*
 * Presents an immutable window onto another ImmutableListBase: length elements starting at offset,
 * sharing the parent's internal array. Indexes are checked against length and then shifted by
 * offset. startOffset and endOffset add the parent's own start, so a view maps to absolute
 * positions in the shared array.
 */
package textrecognition;

import javax.annotation.CheckForNull;

public final class SubListView extends ImmutableListBase {
    public final transient int length;
    public final ImmutableListBase originalList;
    public final transient int offset;

    public SubListView(ImmutableListBase immutableListBase, int i, int i2) {
        this.originalList = immutableListBase;
        this.offset = i;
        this.length = i2;
    }

    @Override // textrecognition.ImmutableListBase
    public final int endOffset() {
        // With parent start 4, offset 2 and length 3, the view spans array positions 6 up to 9.
        return this.originalList.startOffset() + this.offset + this.length;
    }

    @Override // textrecognition.ImmutableListBase
    public final int startOffset() {
        return this.originalList.startOffset() + this.offset;
    }

    @Override // textrecognition.ImmutableListBase
    @CheckForNull
    public final Object[] internalArray() {
        return this.originalList.internalArray();
    }

    @Override // java.util.List
    public final ImmutableListBase subList(int i, int i2) {
        IndexChecks.checkPositionIndexes(i, i2, this.length);
        // A sublist is taken from the parent directly, so views do not nest. With offset 2,
        // subList(1, 3) asks the parent for 3 to 5.
        return this.originalList.subList(i + offset, i2 + offset);
    }

    @Override // java.util.List
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length);
        return this.originalList.get(i + this.offset);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
