/*
 * Extends ActivityHolder2 with a "text" string property, adding its deserializer to the parent's
 * map and writing it after the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class TextPropertyModel extends ActivityHolder2 {
    public TextPropertyModel(int i) {
        super(i);
    }

    @Override // unnamed.ActivityHolder2
    public final HashMap getFieldDeserializers() {
        // Copying the parent's map means adding "text" does not change the map the parent
        // returned.
        HashMap deserializers = new HashMap(super.getFieldDeserializers());
        deserializers.put("text", new InstalledDeviceCountProvider(3, this));
        return deserializers;
    }

    @Override // unnamed.ActivityHolder2
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeStringValue("text", (String) backingStore.get("text"));
    }
}
