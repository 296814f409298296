/*
 * A Comparator that orders Comparable values by compareTo and throws NullPointerException when
 * either argument is null; reversed returns the standard reverse natural order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public final int compare(Object left, Object right) {
        Comparable first = (Comparable) left;
        Comparable second = (Comparable) right;
        // Nulls are rejected rather than sorted first or last.
        if (first != null) {
            if (second != null) {
                return first.compareTo(second);
            } else {
                throw new NullPointerException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final Comparator reversed() {
        return Collections.reverseOrder();
    }

}
