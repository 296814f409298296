/*
 * Stores a name, version, odataType and free-form additional data in one BackingStore, reads them
 * through per-key field setters and writes them back as JSON. The additional-data map is created
 * lazily and saved into the store, so repeated calls return the same map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class VersionedNamedEntity implements AdditionalDataHolder, Provider, Parsable {
    public final BackingStore backingStore = new BackingStore();

    public VersionedNamedEntity() {
        MessageFormatter.trackKey(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // On the first call the map is absent and a new one is stored, so entries added by callers
        // persist until serialize.
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(3);
        hashMap.put("name", new NameFieldSetter(24, this));
        hashMap.put("@odata.type", new ObjectFieldSetter(13, this));
        hashMap.put("version", new VersionFieldSetter(28, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return backingStore;
    }

    @Override
    public void serialize(JsonWriter2 jsonWriter) {
        BackingStore backingStore = this.backingStore;
        jsonWriter.writeStringValue("name", (String) backingStore.get("name"));
        // The store key is odataType, while the JSON name is @odata.type.
        jsonWriter.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter.writeStringValue("version", (String) backingStore.get("version"));
        // Calling getAdditionalData here creates and stores an empty map if none existed, so
        // serializing can add that key to the store.
        jsonWriter.writeAdditionalData(getAdditionalData());
    }
}
