/*
 * Represents an entity whose only declared field is its OData type, keeping that value and an
 * additionalData map in its backing store.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class OdataEntity implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", new ValueSetter(25, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        // The value stored under "odataType" is written as "@odata.type", followed by the
        // additional data.
        jsonWriter.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter.writeAdditionalData(this.getAdditionalData());
    }
}
