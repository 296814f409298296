/*
 * Keeps a model's values in a shared backing store and maps them to and from JSON.
 * getFieldDeserializers supplies readers keyed by JSON name, which parsing uses to fill the store.
 * serialize writes the same three values back out, followed by the additional-data map.
 * getAdditionalData creates that map lazily, so the first read also stores an empty map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdditionalDataModel implements AdditionalDataHolder2, Provider2, ParsableEntity {
    public ModelBackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        ModelBackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        // Storing the new map means later calls and serialize see this same instance, so entries
        // that callers put into it are kept and written out.
        HashMap hashMap = new HashMap();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("default", new BooleanFieldReader(28, this));
        hashMap.put("@odata.type", new StringFieldReader(9, this));
        hashMap.put("position", new IntegerFieldReader(10, this));
        return hashMap;
    }

    @Override
    public final ModelBackingStore getBackingStore() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        ModelBackingStore backingStore = this.backingStore;
        jsonWriter2.writeBooleanValue("default", (Boolean) backingStore.get("default"));
        // The JSON name "@odata.type" and the store key "odataType" differ, so the value is read
        // from the store under "odataType".
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeIntegerValue("position", (Integer) backingStore.get("position"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
