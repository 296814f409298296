/*
 * Adds one string field, "reason", to the parent's deserializers and serialization and keeps it in
 * the backing store under that key. The parent's fields are handled first in both.
 */
package unnamed;

import java.util.HashMap;

public final class ReasonSerializer extends MapProvider
{
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("reason", new FieldAssignConsumer(29, this));
        return hashMap;
    }

    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
    	super.serialize(jsonWriter2);
        jsonWriter2.writeStringValue("reason", (String)this.backingStore.get("reason"));
    }
}
