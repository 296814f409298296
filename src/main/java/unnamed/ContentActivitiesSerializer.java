/*
 * Adds a contentActivities collection to the parent's field readers and output, read from the
 * shared backing store.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class ContentActivitiesSerializer extends PropertyHolder {
    @Override // unnamed.PropertyHolder
    public final HashMap toMap() {
        // Copying the parent's map first keeps its entries, and this put adds or replaces
        // contentActivities.
        HashMap hashMap = new HashMap(super.toMap());
        hashMap.put("contentActivities", new ListFieldReader(27, this));
        return hashMap;
    }

    @Override // unnamed.PropertyHolder
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeCollectionOfObjectValues("contentActivities", (List) backingStore.get("contentActivities"));
    }
}
