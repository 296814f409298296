/*
 * Model with one extra property, messageTraces, that extends the parent's field map and
 * serialization with that list.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class MessageTracingSettings extends PropertyHolder {
    @Override
    public final HashMap getFieldMap() {
        // Copies the parent's entries into a new map before adding this class's setter.
        HashMap hashMap = new HashMap(super.getFieldMap());
        hashMap.put("messageTraces", new TraceFieldSetter(2, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        // Parent fields are written first, then the traces list read from the backing store.
        jsonWriter2.writeObjectList("messageTraces", (List) this.backingStore.get("messageTraces"));
    }
}
