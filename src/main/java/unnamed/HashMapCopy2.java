/*
 * Returns a new HashMap copied from the parent's map, so added entries leave the parent unchanged.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapCopy2 extends TextHolder {
    @Override // unnamed.TextHolder
    public final HashMap toMap() {
        return new HashMap(super.toMap());
    }

    public HashMapCopy2(int i) {
        super(i);
    }
}
