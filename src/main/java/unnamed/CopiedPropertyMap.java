/*
 * Entity whose deserializer map is a copy of the parent's, with no fields added.
 */
package unnamed;

import java.util.HashMap;

public final class CopiedPropertyMap extends BaseGraphEntity {
    @Override
    public final HashMap getFieldDeserializers() {
        // The copy lets callers change the map without touching the parent's.
        return new HashMap(super.getFieldDeserializers());
    }

    public CopiedPropertyMap(int i) {
        super(i);
    }
}
