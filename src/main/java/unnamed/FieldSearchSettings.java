/*
 * Search settings object whose three properties, fields, matchCase and method, live in the
 * inherited backing store; the setter map handles reading them in and serialize writes them out
 * after the parent's properties.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class FieldSearchSettings extends PropertyHolder {
    @Override
    public final HashMap getFieldSerializers() {
        // The parent's map is copied before adding, so the puts here leave the map the parent
        // returned untouched.
        HashMap map = new HashMap(super.getFieldSerializers());
        map.put("fields", new SearchFieldsSetter(23, this));
        map.put("matchCase", new MatchCaseSetter(10, this));
        map.put("method", new SearchMethodSetter(7, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        BackingStore store = this.backingStore;
        writer.writeObjectCollection("fields", (List) store.get("fields"));
        writer.writeBooleanValue("matchCase", (Boolean) store.get("matchCase"));
        writer.writeStringValue("method", (String) store.get("method"));
    }
}
