/*
 * Immutable pair of float positions with value equality.
 */
package app.audio2;

public final class ScrollbarData {
    public final float scrollPosition;
    public final float scrollbarHeight;

    public ScrollbarData(float scrollPosition, float scrollbarHeight) {
        this.scrollPosition = scrollPosition;
        this.scrollbarHeight = scrollbarHeight;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScrollbarData)) return false;

        ScrollbarData that = (ScrollbarData) other;

        // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different. This
        // matches floatToIntBits in hashCode, so equal objects always hash alike.
        if (Float.compare(scrollPosition, that.scrollPosition) != 0) return false;
        return Float.compare(scrollbarHeight, that.scrollbarHeight) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(scrollPosition);
        // The two bit patterns a and b combine as 31*a + b, with int overflow wrapping silently.
        result = 31 * result + Float.floatToIntBits(scrollbarHeight);
        return result;
    }

    @Override
    public String toString() {
        return "ScrollbarData(" +
                "scrollPosition=" + scrollPosition +
                ", scrollbarHeight=" + scrollbarHeight +
                ")";
    }
}
