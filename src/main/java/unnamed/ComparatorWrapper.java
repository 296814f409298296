/*
 * Adapts a plain Comparator to OrderingBase, forwarding compare, equals, hashCode and toString to
 * it, so two wrappers are equal exactly when their comparators are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ComparatorWrapper extends OrderingBase implements Serializable
{

    public final Comparator comparator;

    public ComparatorWrapper(Comparator comparator)
    {
        super(0);
        // Calling getClass is a null check: a null comparator throws NullPointerException during
        // construction rather than at the first compare.
        comparator.getClass();
        this.comparator = comparator;
    }

    public int compare(Object left, Object right)
    {
        return comparator.compare(left, right);
    }

    public boolean equals(Object object)
    {
        if(object == this)
        {
            return true;
        }
        if(object instanceof ComparatorWrapper)
        {
            ComparatorWrapper that = (ComparatorWrapper)object;
            return comparator.equals(that.comparator);
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        return comparator.hashCode();
    }

    public String toString()
    {
        return comparator.toString();
    }
}
