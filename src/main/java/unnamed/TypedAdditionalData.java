/*
 * Parsable model holding only an OData type string and any additional properties, all kept in a
 * BackingStore. The deserializer map has a single reader for "@odata.type". serialize writes that
 * value from the store key "odataType", followed by the additional data. getAdditionalData creates
 * and stores an empty map on first use.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TypedAdditionalData implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map<String, Object> map = (Map) backingStore.get("additionalData");
        if (map == null) {
            HashMap hashMap = new HashMap();
            backingStore.set(hashMap, "additionalData");
            return hashMap;
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", new ODataTypeReader(7, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        jsonWriter2.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
