/*
 * A base model whose state lives in a BackingStore under string keys. It writes odataType as
 * "@odata.type" and appends any extra data. Its deserializer map knows only "@odata.type", which
 * subclasses can extend.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ODataEntity implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore = new BackingStore();

    public ODataEntity() {
        MessageFormatter.initMap(this.backingStore, "additionalData");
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

    /**
     * Creates the map on first use and stores it back, so later calls and the serializer see the
     * same instance.
     */
    @Override
    public final Map getAdditionalData() {
        BackingStore store = this.backingStore;
        Map additionalData = (Map) store.get("additionalData");
        if (additionalData == null) {
            additionalData = new HashMap<>();
            store.set(additionalData, "additionalData");
        }
        return additionalData;
    }

    @Override
    public HashMap getFieldDeserializers() {
        // Initial capacity 1 matches the single entry.
        HashMap deserializerMap = new HashMap(1);
        deserializerMap.put("@odata.type", new FieldBinder(15, this));
        return deserializerMap;
    }
}
