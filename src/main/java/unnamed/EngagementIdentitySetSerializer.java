/*
 * Extends IdentitySet with two properties, audience and group, held in the backing store. The
 * constructor fixes the OData type string, getFieldDeserializers adds handlers for both keys to a
 * copy of the parent map, and serialize writes both after the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class EngagementIdentitySetSerializer extends
        IdentitySet {
    public EngagementIdentitySetSerializer() {
        this.setOdataType("#microsoft.graph.engagementIdentitySet"); //$NON-NLS-1$
    }
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap deserializerMap = new HashMap<>(super.getFieldDeserializers());
        deserializerMap.put("audience", new FieldDeserializers(7, this));
        deserializerMap.put("group", new ModelDeserializers(10, this));
        return deserializerMap;
    }
    @Override
    public final void serialize(final SerializationWriter writer) {
        super.serialize(writer);
        final BackingStore store = this.backingStore;
        writer.writeObjectValue("audience", (Identity)store.get("audience")); 
        writer.writeObjectValue("group", (Identity)store.get("group")); 
    }
}
