/*
 * Holds an array of ByteString segments and an int directory as given, exposing the segments as a
 * read-only, random-access Kotlin list whose size is the segment count.
 */
package app.io;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class SegmentedByteStringList extends AbstractList implements RandomAccess {

    public static final int SEGMENT_INDEX_NONE = 0;

    /**
     * Both arrays are stored by reference, so later changes the caller makes to them show through
     * this list.
     */
    public final ByteString[] segments;
    public final int[] directory;

    public SegmentedByteStringList(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final int getSize() {
        return segments.length;
    }

    @Override
    public final Object get(int index) {
        return segments[index];
    }

    /**
     * contains, indexOf and lastIndexOf reject any element that is not a ByteString up front,
     * giving false or -1, and only then delegate to the base list's search.
     */
    public final boolean contains(Object element) {
        if (!(element instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) element);
    }

    public final int indexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) element);
    }

    public final int lastIndexOf(Object element) {
        if (!(element instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) element);
    }
}
