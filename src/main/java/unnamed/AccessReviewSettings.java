/*
 * Holds access review settings in a backing store and moves them to and from JSON.
 * getFieldDeserializers maps each JSON property name to a handler object built around this
 * instance, and serialize writes the same four properties from the store. getAdditionalData
 * supplies the map of extra properties, which serialize writes last. The store field must be set
 * before any of these methods runs, since each reads it directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Model holding access removal and access request settings.
 */
public final class AccessReviewSettings implements AdditionalDataHolder2, Provider2, Parsable {
    /**
     * Every property, including the additional-data map, is read from and written to this store;
     * getHeader hands it out as is.
     */
    public BackingStore store;
    /**
     * Gets the additionalData property value. Stores model information.
     * @return a Map<String, Object>
    */
    @Override
    public final Map getAdditionalData() {
        // The extra-properties map is created on first request and saved back under
        // "additionalData", so later calls find a map instead of null.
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
        HashMap deserializerMap = new HashMap<>(4);
        deserializerMap.put("gracePeriodBeforeAccessRemoval", new FieldAccessorA(8, this));
        deserializerMap.put("@odata.type", new RequestPropertySetter(6, this));
        deserializerMap.put("removeAccessWhenTargetLeavesAllowedTargets", new FieldAccessorB(6, this));
        deserializerMap.put("requestAccessForAllowedTargets", new FieldAccessorC(6, this));
        return deserializerMap;
    }
    @Override
    public final BackingStore getHeader() {
        return store;
    }
    @Override
    public final void serialize(JsonWriter2 writer) {
        BackingStore backingStore = this.store;
        writer.writeDurationValue("gracePeriodBeforeAccessRemoval", (Duration) backingStore.get("gracePeriodBeforeAccessRemoval"));
        // The JSON name "@odata.type" is read from the store key "odataType", not from a key of
        // the same name.
        writer.writeString("@odata.type", (String) backingStore.get("odataType"));
        writer.writeBoolean("removeAccessWhenTargetLeavesAllowedTargets", (Boolean) backingStore.get("removeAccessWhenTargetLeavesAllowedTargets"));
        writer.writeBoolean("requestAccessForAllowedTargets", (Boolean) backingStore.get("requestAccessForAllowedTargets"));
        // Additional data goes after the named properties, and calling getAdditionalData here
        // creates an empty map in the store if none existed.
        writer.writeAdditionalData(this.getAdditionalData());
    }

}
