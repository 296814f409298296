/*
 * Returns the superclass copyValues result wrapped in a new HashMap, so changes to the returned
 * map leave that result untouched.
 */
package unnamed;

import java.util.HashMap;

public final class CopiedHashMapValues extends ListHolder {
    public CopiedHashMapValues(int value) {
        super(value);
    }

    @Override  // unnamed.ListHolder
    public final HashMap copyValues() {
        return new HashMap(super.copyValues());
    }
}
