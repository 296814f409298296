/*
 * Holds a device filter, its OData type and any extra JSON properties in one BackingStore. The
 * deserializer map routes incoming fields into that store, and serialize writes them back out in a
 * fixed order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DeviceFilterEntity implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // backingStore must be assigned before this runs. The additional-data map is created on
        // first use and stored, so later calls return the same map and edits to it are kept.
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
        HashMap map = new HashMap(2);
        map.put("deviceFilter", new DeviceFilterSetter(19, this));
        map.put("@odata.type", new OdataTypeSetter(9, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObjectValue("deviceFilter", (DeviceFilter) backingStore.get("deviceFilter"));
        // The JSON name is @odata.type, but the store key is odataType.
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
