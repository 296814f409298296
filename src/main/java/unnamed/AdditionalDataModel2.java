/*
 * Holds an entity's values in a PropertyStore and moves them to and from JSON.
 * getFieldDeserializers gives the readers for "audio" and "@odata.type", and serialize writes
 * those two values followed by the extra map from getAdditionalData. That map is created lazily,
 * so it is never returned as null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class AdditionalDataModel2 implements AdditionalDataHolder2, Provider2, SerializableEntity {
    public PropertyStore backingStore;

    @Override
    public final Map getAdditionalData() {
        PropertyStore store = this.backingStore;
        Map<String, Object> map = (Map<String, Object>) store.get("additionalData");
        if(map == null) {
            map = new HashMap();
            // Storing the new map makes later calls, including the one inside serialize, return
            // this same instance rather than a fresh empty one.
            store.write(map, "additionalData");
        }

        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap<String, Consumer<ValueReader>> map = new HashMap(2);
        map.put("audio", new ValidatingFieldSetter(14, this));
        map.put("@odata.type", new OdataTypeDeserializer(11, this));
        return map;
    }

    @Override
    public final PropertyStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        PropertyStore store = this.backingStore;
        writer.writeObjectValue("audio", (ManagedState)store.get("audio"));
        // The JSON name "@odata.type" is read from the store key "odataType", so the two names
        // must stay paired.
        writer.writeStringValue("@odata.type", (String)store.get("odataType"));
        writer.writeAdditionalData(getAdditionalData());
    }
}
