/*
 * Model with one boolean setting plus an OData type, all kept in a BackingStore; the deserializers
 * fill the store, and serialize writes it back together with any extra, unmapped data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BodyLanguageSettings implements AdditionalDataHolder2, Provider2, FieldSerializable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // Created on first use and stored back, so every later call returns and changes the same
        // map.
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // Sized 2 for its two entries.
        HashMap map = new HashMap(2);
        map.put("isBodyLanguageEnabled", new GraphFieldSetter(26, this));
        map.put("@odata.type", new ItemsToInclude(20, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeBoolean("isBodyLanguageEnabled", (Boolean) backingStore.get("isBodyLanguageEnabled"));
        // Stored under the key "odataType" but written under the wire name "@odata.type".
        jsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
