/*
 * Returns a new HashMap copied from the parent's map; the index is handed to the parent
 * constructor.
 */
package unnamed;

import java.util.HashMap;

public final class IndexedHashMapCopy extends DeviceConfigurationBase {
    @Override // unnamed.DeviceConfigurationBase
    public final HashMap toMap() {
        return new HashMap(super.toMap());
    }

    public IndexedHashMapCopy(int i) {
        super(i);
    }
}
