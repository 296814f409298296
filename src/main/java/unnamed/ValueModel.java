/*
 * Extends the base model's property map and JSON output with one boolean field named value, added
 * to a copy of the parent's properties.
 */
package unnamed;

import java.util.HashMap;

public final class ValueModel extends ModelBase {
    @Override
    public final HashMap properties() {
        HashMap hashMap = new HashMap(super.properties());
        hashMap.put("value", new FieldSetterConsumer5(6, this));
        return hashMap;
    }

    @Override
    public final void writeTo(JsonWriter2 writer) {
        super.writeTo(writer);
        writer.writeBoolean("value", (Boolean) store.get("value"));
    }
}
