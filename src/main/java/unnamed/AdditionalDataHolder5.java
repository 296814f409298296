/*
 * Keeps a record's name and type tag in a shared backing store and moves them to and from JSON.
 * getFieldDeserializers maps each JSON property to a handler bound to this holder. serialize
 * writes both values plus any extra entries, and getHeader returns the same store the other
 * methods read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdditionalDataHolder5 implements AdditionalDataHolder2, Provider2,
        xh4 {
    public xy2 backingStore;

    @Override
    public final Map getAdditionalData() {
        xy2 backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // The map is created on first access and stored back, so later calls and serialize see the
        // same map.
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("name", new NameDeserializer(26, this));
        hashMap.put("@odata.type", new OdataTypeDeserializer(20, this));
        return hashMap;
    }

    @Override
    public final xy2 getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonSerializationWriter) {
        xy2 backingStore = this.backingStore;
        jsonSerializationWriter.writeStringValue("name", (String) backingStore.get("name"));
        // The JSON name "@odata.type" is read from the store key "odataType", not from a key of
        // the same name.
        jsonSerializationWriter.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonSerializationWriter.writeAdditionalData(getAdditionalData());
    }
}
