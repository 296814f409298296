/*
 * Holds an entity's fields in a BackingStore and moves them to and from JSON.
 * getFieldDeserializers binds the JSON keys "@odata.type" and "value" to factories that hold this
 * object. serialize writes the same two keys from the store, then the extra entries kept in the
 * lazily created additionalData map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdditionalDataEntity2 implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore;

    public AdditionalDataEntity2() {
        BackingStore backingStore = new BackingStore();
        this.backingStore = backingStore;
        MessageFormatter.initialize(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // The map is created on first access and put back into the store, so later calls and
        // serialize share one instance and the getter never returns null.
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("@odata.type", new OdataTypeFactory(15, this));
        hashMap.put("value", new ValueFactory(17, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeStringValue("value", (String) backingStore.get("value"));
        // Extra entries are written last, after the two known keys.
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
