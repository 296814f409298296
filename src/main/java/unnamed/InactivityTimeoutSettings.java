/*
 * Extends SettingsModel with one duration property, "inactiveDuration", adding it to both the
 * parent's deserializer map and the parent's serialized output.
 */
package unnamed;

import java.util.HashMap;

public final class InactivityTimeoutSettings extends SettingsModel {

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map;
        // The parent's map is copied so the added entry does not alter it.
        map = new HashMap(super.getFieldDeserializers());
        map.put("inactiveDuration", new RequestPropertySetter(13, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        writer.writeDuration("inactiveDuration", (DurationValue) backingStore.get("inactiveDuration"));
    }
}
