/*
 * Holds a device's upgrade availability and OData type in a backing store, read from JSON through
 * the handlers from getFieldDeserializers and written by serialize. Extra properties live in a map
 * under "additionalData", which getAdditionalData creates on first use and serialize writes after
 * the two named fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The DeviceUpgradeInfo model
 */
public final class DeviceUpgradeInfo implements AdditionalDataHolder2, Provider2, Parsable {
    /**
     * Both properties and the additional-data map are read from and written to this store.
     */
    public BackingStore store;
    /**
     * Gets the additionalData property value. Stores model information.
     * @return a Map<String, Object>
    */
    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.store;
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            backingStore.set(map, "additionalData");
        }
        return map;
    }
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap deserializerMap = new HashMap<>(2);
        deserializerMap.put("@odata.type", new FieldAccessorD(29, this));
        deserializerMap.put("upgradeAvailable", new FieldAccessorE(25, this));
        return deserializerMap;
    }
    @Override
    public final BackingStore getHeader() {
        return store;
    }
    @Override
    public final void serialize(JsonWriter2 writer) {
        BackingStore backingStore = this.store;
        // The "@odata.type" property comes from the store key "odataType".
        writer.writeString("@odata.type", (String) backingStore.get("odataType"));
        writer.writeBoolean("upgradeAvailable", (Boolean) backingStore.get("upgradeAvailable"));
        writer.writeAdditionalData(this.getAdditionalData());
    }
}
