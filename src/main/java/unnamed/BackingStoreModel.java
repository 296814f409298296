/*
 * Model whose values, the additional-data map and the type string, live in a BackingStore rather
 * than in fields. getAdditionalData creates the map on first use, getSerializers maps the
 * @odata.type key to a field reader, and serialize writes the type string followed by the
 * additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BackingStoreModel implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore;

    public BackingStoreModel() {
        BackingStore backingStore = new BackingStore();
        this.backingStore = backingStore;
        MessageFormatter.prepare(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // If the store has no entry, a new empty HashMap is put into the store under the same key
        // before it is returned.
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap getSerializers() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", new FieldValidator2(24, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public void serialize(JsonWriter2 jsonWriter2) {
        jsonWriter2.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
