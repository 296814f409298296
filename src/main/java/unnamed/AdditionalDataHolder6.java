/*
 * Keeps four string properties and a map of extra properties in a BackingStore.
 * getFieldDeserializers gives a parser one consumer per JSON property name, and serialize writes
 * the same four names back, followed by the extra map. The JSON name @odata.type is written from
 * the store key odataType, not from a key of the same name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AdditionalDataHolder6 implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore = new BackingStore();

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    public AdditionalDataHolder6() {
        MessageFormatter.checkNotNull(this.backingStore, "additionalData");
    }

    @Override
    public HashMap getFieldDeserializers() {
        // Holds one consumer per JSON property name. These are the same four names serialize
        // writes.
        HashMap map = new HashMap(4);
        map.put("displayName", new DeserializerConsumer(19, this));
        map.put("id", new RequestPropertySetter(16, this));
        map.put("@odata.type", new DeserializerConsumer2(16, this));
        map.put("type", new FieldNullCheckConsumer(17, this));
        return map;
    }

    @Override
    public void serialize(JsonWriter2 serializationWriter) {
        serializationWriter.writeStringValue("displayName", (String)this.backingStore.get("displayName"));
        serializationWriter.writeStringValue("id", (String)this.backingStore.get("id"));
        serializationWriter.writeStringValue("@odata.type", (String)this.backingStore.get("odataType"));
        serializationWriter.writeStringValue("type", (String)this.backingStore.get("type"));
        // Extra properties go out last, after the named ones. This call also creates and stores an
        // empty map if none exists yet.
        serializationWriter.writeAdditionalData(this.getAdditionalData());
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // A missing map is created and stored on the first call, so later calls and serialize all
        // see the same instance.
        Map map = (Map)backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }

        return map;
    }


}
