/*
 * Extends DriveHolder with a handler field. The parent's settings map gets one extra handler
 * entry, and writeSettings writes the parent's settings first and then the stored handler object.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerBinding extends DriveHolder {

    @Override
    public HashMap createSettingsMap() {
        final HashMap result = new HashMap<>(super.createSettingsMap());

        result.put("handler", new EnumPropertyPair(6, this));

        return result;
    }


    @Override
    public void writeSettings(JsonWriter2 writer) {
        super.writeSettings(writer);

        writer.writeObject("handler", (Handler) this.store.get("handler"));
    }

    public HandlerBinding(int i) {
        super(i);
    }

}
