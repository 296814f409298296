/*
 * Adds a "preFetchMedia" deserializer to a copy of the base map and writes that list after the
 * base fields, using the same key in both places.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class PreFetchMediaSettings extends cs3 {

    @Override
    public final HashMap b() {
        final HashMap linkedHashMap = new HashMap(super.b());
        linkedHashMap.put("preFetchMedia", new if5(16, this));
        return linkedHashMap;
    }

    @Override
    public final void d(SerializationWriter writer) {
        super.d(writer);
        writer.p("preFetchMedia", (List) this.d.b("preFetchMedia"));
    }
}
