/*
 * Holds an object whose values live in a BackingStore. The additionalData map is created on first
 * read and kept in the store. Parsing registers one setter, for the "@odata.type" key. serialize
 * writes the value stored under odataType, then the additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdditionalDataEntity implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore = new BackingStore();

    public AdditionalDataEntity() {
        MessageFormatter.initialize(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map != null) return map;
        // The new map is stored before it is returned, so later calls get the same instance and
        // entries that callers add are kept for serialize.
        HashMap hashMap = new HashMap();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", new OdataTypeSetter(27, this));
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
