/*
 * Returns a new HashMap copied from the parent's map, adding nothing.
 */
package unnamed;

import java.util.HashMap;

public final class ObjectMapCopy extends PropertyHolder {
    @Override // unnamed.PropertyHolder
    public final HashMap toMap() {
        return new HashMap(super.toMap());
    }
}
