/*
 * Extends ItemBase's field mapping with webUrl: the deserializers copy the parent's map and add
 * one entry, and serialize writes the parent's fields before webUrl.
 */
package unnamed;

import java.util.HashMap;

public final class WebUrlHolder extends ItemBase {

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap map = new HashMap(super.getFieldDeserializers());
        map.put("webUrl", new FieldValueConsumer5(5, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeString("webUrl", (String) this.backingStore.get("webUrl"));
    }
}
