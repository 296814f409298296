/*
 * Maps five JSON property names to setters on top of the parent's map, and writes the same five
 * properties back from the backing store after the parent's own fields. Each call copies the
 * parent's map, so adding entries here never changes it.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class AssignmentSettingsModel extends EntityBase {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("assignedTo", new TenantRestrictionsFactory(18, this));
        hashMap.put("description", new DescriptionFieldSetter(17, this));
        hashMap.put("displayName", new ResourceFieldSetter(5, this));
        hashMap.put("durationInMinutes", new ParsedPropertySetter(4, this));
        hashMap.put("url", new UrlFieldSetter(7, this));
        return hashMap;
    }

    @Override
    public final void serialize(SerializationWriter serializationWriter) {
        super.serialize(serializationWriter);
        BackingStore store = this.backingStore;
        // Each value is cast straight from the store, so each key must hold the type its writer
        // expects.
        serializationWriter.writeObjectCollection("assignedTo", (List) store.get("assignedTo"));
        serializationWriter.writeString("description", (String) store.get("description"));
        serializationWriter.writeString("displayName", (String) store.get("displayName"));
        serializationWriter.writeInteger("durationInMinutes", (Integer) store.get("durationInMinutes"));
        serializationWriter.writeString("url", (String) store.get("url"));
    }
}
