/*
 * Tenant model that adds displayName and tenantId to the parent's fields; the two setters fill
 * them, and serialize writes them back under the same keys after the parent's output.
 */
package unnamed;

import java.util.HashMap;

public final class TenantInfo extends ValueHolderResource {

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map = new HashMap(super.getFieldDeserializers());
        map.put("displayName", new ODataTypeFieldReader(9, this));
        map.put("tenantId", new TenantIdSetter(16, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        super.serialize(jsonWriter);
        BackingStore backingStore = this.store;
        jsonWriter.writeStringValue("displayName", (String) backingStore.get("displayName"));
        jsonWriter.writeStringValue("tenantId", (String) backingStore.get("tenantId"));
    }
}
