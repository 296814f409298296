/*
 * Model object whose fields are held in a BackingStore under string keys. getFieldDeserializers
 * maps JSON names to suppliers that fill the store, and serialize writes the same three strings
 * and then the additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class OrganizationData implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore data;
    
    @Override
    public final Map getAdditionalData() {
        final BackingStore data = this.data;
        // The map is created lazily: the first call stores a new empty HashMap, so later calls and
        // serialize share that one map.
        final Map map = (Map)data.get("additionalData");
        if (map == null) {
            final HashMap hashMap = new HashMap();
            data.set(hashMap, "additionalData");
            return hashMap;
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(3);
        hashMap.put("dataCenter", new DataCenterSupplier(18, this));
        hashMap.put("headquarters", new HeadquartersSupplier(21, this));
        hashMap.put("@odata.type", new OdataTypeSupplier(11, this));
        return hashMap;
    }

    @Override
    public final BackingStore getBackingStore() {
        return this.data;
    }

    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
    	final BackingStore data = this.data;
        jsonWriter2.writeStringValue("dataCenter", (String)data.get("dataCenter"));
        jsonWriter2.writeStringValue("headquarters", (String)data.get("headquarters"));
        // The JSON name "@odata.type" is read from the store key "odataType", not from a key of
        // the same name.
        jsonWriter2.writeStringValue("@odata.type", (String)data.get("odataType"));
        jsonWriter2.writeAdditionalData(this.getAdditionalData());
    }
}
