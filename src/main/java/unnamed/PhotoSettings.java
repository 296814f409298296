/*
 * Keeps three JSON properties, plus a map of any others, in a BackingStore. It gives a parser a
 * consumer per property name and writes the same names back in serialize, with the extra map last.
 * The JSON name @odata.type is written from the store key odataType. getAdditionalData creates and
 * stores an empty map when none exists, so serialize always passes a map to writeAdditionalData.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PhotoSettings implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore2 = this.backingStore;
        Map result = (Map) backingStore2.get("additionalData");
        // The new map is stored before it is returned, so later calls and serialize all work on
        // the same instance.
        if (result == null) {
            result = new HashMap();
            backingStore2.set(result, "additionalData");
        }

        return (Map) result;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map = new HashMap(3);
        map.put("isEnabled", new FieldSetterConsumer4(20, this));
        map.put("@odata.type", new DeserializerConsumer3(24, this));
        map.put("sourcePhotoClaimName", new DeserializerConsumer4(12, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 serializationWriter) {
        // Each value is read from the store with a cast, so a stored value of another type throws
        // ClassCastException here.
        serializationWriter.writeBooleanValue("isEnabled", (Boolean) this.backingStore.get("isEnabled"));
        serializationWriter.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        serializationWriter.writeStringValue("sourcePhotoClaimName", (String) this.backingStore.get("sourcePhotoClaimName"));
        serializationWriter.writeAdditionalData(this.getAdditionalData());
    }
}
