/*
 * Model for a resource evidence item. It adds three string properties to the parent's field
 * readers and JSON output, keeps them in the shared backing store, and sets its type tag at
 * construction.
 */
package unnamed;

import java.util.HashMap;

public final class AzureResourceEvidence extends DeviceProfile {
    @Override
    public final HashMap getFieldDeserializers() {
        // Copies the parent's map, so the entries added below never change what the parent
        // returned.
        final HashMap hashMap = new HashMap<String, Object>(super.getFieldDeserializers());
        hashMap.put("resourceId", new EvidenceFieldReader(21, this));
        hashMap.put("resourceName", new LanguageFieldReader(17, this));
        hashMap.put("resourceType", new NotificationFieldReader(18, this));
        return hashMap;
    }
    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        // Parent properties are written first, then these three, using the same keys that reading
        // uses.
        super.serialize(jsonWriter2);
        final BackingStore backingStore = this.backingStore;
        jsonWriter2.writeStringValue("resourceId", (String)backingStore.get("resourceId"));
        jsonWriter2.writeStringValue("resourceName", (String)backingStore.get("resourceName"));
        jsonWriter2.writeStringValue("resourceType", (String)backingStore.get("resourceType"));
    }
    public AzureResourceEvidence() {
        super();
        this.setOdataType("#microsoft.graph.security.azureResourceEvidence");
    }
}
