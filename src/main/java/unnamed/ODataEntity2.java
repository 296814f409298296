/*
 * Base entity that keeps its properties in a backing store created per instance.
 * getFieldDeserializers maps the @odata.type wire name to a setter, and serialize writes the
 * odataType value under that name, then the additional data; subclasses can override both methods.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ODataEntity2 implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore;

    public ODataEntity2() {
        BackingStore store = new BackingStore();
        this.backingStore = store;
        MessageFormatter.initMap(store, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        BackingStore store = this.backingStore;
        Map existing = (Map)store.get("additionalData");
        // An absent map is created and stored, so repeat calls return the same instance.
        if (existing == null) {
            Map created = new HashMap();
            store.set(created, "additionalData");
            existing = created;
        }
        return existing;
    }

    @Override
    public HashMap getFieldDeserializers() {
        HashMap map = new HashMap(1);
        map.put("@odata.type", new EntityPropertySetter(10, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public void serialize(JsonWriter2 writer) {
        writer.writeStringValue("@odata.type", (String)this.backingStore.get("odataType"));
        writer.writeAdditionalData(this.getAdditionalData());
    }
}
