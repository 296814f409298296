/*
 * Model that keeps its values in a PropertyStore under string keys, deserializes only the
 * @odata.type field and writes that field plus any additional data back as JSON.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BasicAdditionalDataHolder implements AdditionalDataHolder2, Provider2, ParsableModel {
    public final PropertyStore backingStore = new PropertyStore();

    public BasicAdditionalDataHolder() {
        // Runs in the constructor, so the additionalData key is set up before any accessor runs.
        MessageFormatter.putEmptyMap(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        // Lazily creates the map only when the store has none, and stores it back so later calls
        // return the same instance and edits to it persist.
        PropertyStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        HashMap hashMap = new HashMap();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public HashMap getFieldDeserializers() {
        // Only @odata.type has a deserializer here; other incoming JSON keys are not mapped by
        // this method.
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", new InnerErrorAccessor(26, this));
        return hashMap;
    }

    @Override
    public final PropertyStore getHeader() {
        return this.backingStore;
    }

    @Override
    public void serialize(JsonWriter2 jsonWriter2) {
        // The value is read from the store key odataType but written under the JSON name
        // @odata.type.
        jsonWriter2.writeString("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
