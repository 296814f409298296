/*
 * Entity that keeps its fields in a PropertyStore whose "additionalData" map is seeded at
 * construction. serialize writes the stored "odataType" value under the name "@odata.type" and
 * then every additional-data entry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdditionalDataHolder4 implements AdditionalDataHolder2, Provider2, SerializableEntity {
    public final PropertyStore backingStore = new PropertyStore();

    public AdditionalDataHolder4() {
        Stores.initMap(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        PropertyStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // If the map is absent, a new empty HashMap is stored and returned, so this method never
        // returns null.
        if (map == null) {
            map = new HashMap<>();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap toMap() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", new FieldSetterConsumer4(10, this));
        return hashMap;
    }

    @Override
    public final PropertyStore getHeader() {
        return this.backingStore;
    }

    @Override
    public void serialize(JsonWriter2 writer) {
        writer.writeString("@odata.type", (String) this.backingStore.get("odataType"));
        writer.writeMap(getAdditionalData());
    }
}
