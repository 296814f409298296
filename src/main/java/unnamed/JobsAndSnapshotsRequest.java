/*
 * Adds two list properties, "jobs" and "snapshots", to the fields that PropertyHolder already
 * parses and writes. Both lists are kept in the backing store.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class JobsAndSnapshotsRequest extends PropertyHolder {

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map;
        map =
                new HashMap(
                        super.getFieldDeserializers());
        map.put("jobs", new JobsFieldDeserializer(16, this));
        map.put(
                "snapshots",
                new ValueSetConsumer2(2, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        // Parent fields are written first, then the two lists in a fixed order.
        super.serialize(writer);
        BackingStore backingStore = this.backingStore;
        writer.writeList("jobs", (List) backingStore.get("jobs"));
        writer.writeList("snapshots", (List) backingStore.get("snapshots"));
    }
}
