/*
 * Returns a separate HashMap copy of the base toMap entries.
 */
package unnamed;

import java.util.HashMap;

public final class PropertyHolderMap extends PropertyHolder {
    @Override
    public final HashMap toMap() {
        HashMap baseMap = super.toMap();
        return new HashMap<>(baseMap);
    }
}
