/*
 * Integer range compared by its first and last values, where every empty range (first above last)
 * equals every other empty range.
 */
package unnamed;

public final class IntRange extends IntRangeBase {
    /**
     * Built with lower bound 1 above upper bound 0, so it tests as empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int lowerBound, int upperBound, int bounds) {
        super(lowerBound, upperBound, bounds);
    }

    @Override
    public boolean equals(Object other) {
        // Two empty ranges are equal whatever their bounds.
        return other instanceof IntRange range
            && (isEmpty() && range.isEmpty() || first == range.first && last == range.last);
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1 to agree with equals; for 2..5 the hash is 2 * 31 + 5 = 67.
        return isEmpty() ? -1 : (first * 31 + last);
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
