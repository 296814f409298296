/*
 * Adds two fields, processingResults and taskScope, to those of BackingStoreModel for both parsing
 * and writing.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class TaskProcessingRecord extends BackingStoreModel {
    @Override
    public final HashMap getSerializers() {
        // The parent's map is copied, and the two entries are added to the copy, keyed by the same
        // names used in the backing store.
        HashMap map = new HashMap(super.getSerializers());
        map.put("processingResults", new FieldValidator2(23, this));
        map.put("taskScope", new ValueBinder(18, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        // The parent's fields are written first, followed by these two, read from the store by
        // key.
        super.serialize(jsonWriter);
        BackingStore backingStore = this.backingStore;
        jsonWriter.writeObjectList("processingResults", (List) backingStore.get("processingResults"));
        jsonWriter.writeObject("taskScope", (TaskScope) backingStore.get("taskScope"));
    }
}
