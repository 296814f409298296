/*
 * Registers and writes one scopes field: toMap adds a handler that parses a string list into the
 * backing store, and writeFields writes that list after the parent's fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ScopesSerializable extends SerializableBase {
    @Override
    public HashMap toMap() {
        HashMap map = new HashMap(super.toMap());
        map.put("scopes", new RequestFieldSetter2(5, this));
        return map;
    }

    @Override
    public void writeFields(JsonWriter2 jsonWriter2) {
        super.writeFields(jsonWriter2);
        jsonWriter2.writeCollectionOfPrimitiveValues("scopes", (List) this.backingStore.get("scopes"));
    }
}
