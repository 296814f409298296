/*
 * Base model that keeps all its properties in one PropertyStore, including a lazily created
 * additional-data map, and exposes that store as its header. It writes the odata type under the
 * JSON key "@odata.type" but stores it in the "odataType" slot.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class Entity implements AdditionalDataHolder2, Provider2, ParsableModel {

    public final PropertyStore additionalDataStore = new PropertyStore();

    public Entity() {
        MessageFormatter.initMapEntry(this.additionalDataStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        // When the map is absent, a new empty one is stored, so later callers get and change that
        // same map.
        Map map = (Map) this.additionalDataStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            this.additionalDataStore.set(map, "additionalData");
        }

        return map;
    }

    @Override
    public HashMap getFieldDeserializers() {
        // Sized for its single odata-type entry.
        final HashMap deserializerFields = new HashMap(1);
        deserializerFields.put("@odata.type", new DeserializerAction(23, this));
        return deserializerFields;
    }

    @Override
    public final PropertyStore getHeader() {
        return this.additionalDataStore;
    }

    @Override
    public void serialize(JsonWriter2 serializationWriter) {
        // The value is read from the "odataType" slot, which setOdataType writes, not from the
        // "@odata.type" key used in JSON.
        serializationWriter.writeStringValue("@odata.type", (String) this.additionalDataStore.get("odataType"));
        serializationWriter.writeAdditionalData(this.getAdditionalData());
    }

    public final void setOdataType(String odataType) {
        this.additionalDataStore.set(odataType, "odataType");
    }
}
