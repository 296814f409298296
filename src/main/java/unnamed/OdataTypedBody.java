/*
 * Base model with only an OData type plus an additional-data map, both kept in a BackingStore
 * created with the object. getFieldDeserializers and serialize are overridable so that subclasses
 * can add their own fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class OdataTypedBody implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore = new BackingStore();

    public OdataTypedBody() {
        // Sets up the "additionalData" entry as soon as the store exists; getAdditionalData still
        // creates a map if that entry reads as null.
        MessageFormatter.initializeEntry(this.backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap getFieldDeserializers() {
        OdataTypeDeserializer odataTypeDeserializer = new OdataTypeDeserializer(16, this);
        HashMap hashMap = new HashMap(1);
        hashMap.put("@odata.type", odataTypeDeserializer);
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public void serialize(JsonWriter2 jsonWriter2) {
        jsonWriter2.writeStringValue("@odata.type", (String) this.backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
