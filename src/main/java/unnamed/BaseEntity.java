/*
 * Entity base whose fields live in a backing store: the constructor prepares the store with an
 * additionalData key, getAdditionalData creates the map on first use, getFieldDeserializers maps
 * wire names to setter consumers, and serialize writes odataType, type and the additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BaseEntity implements AdditionalDataHolder2, BackingStoreParseable, xh4 {

    public final xy2 backingStore;

    public BaseEntity() {
        this.backingStore = new xy2();
        StoreInitializer.initialize(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        final Map additionalData = (Map)backingStore.b("additionalData");
        // A missing map is replaced by a new HashMap stored back, so later calls return that same
        // map and edits made by callers persist.
        if (additionalData == null) {
            final Map result = new HashMap();
            backingStore.d(result, "additionalData");
            return result;
        }
        return additionalData;
    }

    @Override
    public HashMap getFieldDeserializers() {
        final HashMap table = new HashMap(2);
        table.put("@odata.type", new FieldNullCheckConsumer(24, this));
        table.put("type", new ResponseFieldSetter(18, this));
        return table;
    }

    @Override
    public final xy2 getBackingStore() {
        return backingStore;
    }

    @Override
    public void serialize(final SerializationWriter couldSet) {
        // The wire name "@odata.type" is filled from the store key "odataType".
        couldSet.writeStringValue("@odata.type", (String)this.backingStore.b("odataType"));
        couldSet.writeEnumValue("type", (EntityKind)this.backingStore.b("type"));
        couldSet.writeAdditionalData(this.getAdditionalData());
    }
}
