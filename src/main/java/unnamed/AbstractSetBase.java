/*
 * Base for fixed-capacity sets whose equality follows the Set contract: two sets are equal when
 * they hold the same elements, whatever their concrete class. Subclasses must supply hashCode.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractSetBase extends FixedCollection implements Set {
    public transient FixedList cache;
    public static final int NONE = 0;
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        else if (o instanceof AbstractSetBase && this instanceof HashedFixedSet && o instanceof HashedFixedSet && hashCode() != o.hashCode()) {
            return false;
        }
        else if (this == o) {
            return true;
        }
        else if (o instanceof Set) {
            final Set set = (Set)o;
            try {
                return size() == set.size() && containsAll(set);
            }
            catch (NullPointerException | ClassCastException ex) {
                return false;
            }
        }
        return false;
    }
    public AbstractSetBase(int expectedSize) {
        super(expectedSize);
    }

    @Override
    public abstract int hashCode();
}
