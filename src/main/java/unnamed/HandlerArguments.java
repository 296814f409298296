/*
 * Extends DriveHolder's field map and JSON output with a single handler property kept in the
 * shared property store.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerArguments extends DriveHolder {

    @Override
    public final HashMap getFields() {
        // Copies the parent map before adding handler, leaving the parent's map unmodified.
        HashMap hashMap = new HashMap(super.getFields());
        hashMap.put("handler", new PropertyAssigner3(8, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeObject("handler", (HandlerData) store.get("handler"));
    }

    public HandlerArguments(int i) {
        super(i);
    }
}
