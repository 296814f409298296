/*
 * Adds scope and trigger properties on top of the inherited attributes. It registers a filter for
 * each and writes both from the backing store.
 */
package unnamed;

import java.util.HashMap;

public final class ScopeTriggerAttributes extends BaseAttributes {

    @Override
    public final HashMap buildFilters() {
        // The parent's map is copied, so the parent's filters are kept and this class's entries
        // replace any with the same key.
        HashMap filters = new HashMap(super.buildFilters());
        filters.put("scope", new ScopeFilter(18, this));
        filters.put("trigger", new TriggerFilter(19, this));
        return filters;
    }

    @Override
    public final void writeFields(JsonWriter2 writer) {
        // Inherited fields are written first, then scope and trigger.
        super.writeFields(writer);
        BackingStore store = backingStore;
        writer.write("scope", (AdditionalDataModel3) store.get("scope"));
        writer.write("trigger", (TriggerModel) store.get("trigger"));
    }
}
