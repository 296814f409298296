/*
 * Adds a directoryObjectId string property to a report entity, registering it in the inherited
 * field map and writing it after the parent's JSON fields.
 */
package unnamed;

import java.util.HashMap;

public final class DirectoryObjectEntity extends BlackAndWhitePageReport {
    @Override
    public final HashMap getFieldSerializers() {
        // Copies the parent's map so adding this entry leaves the map from super unchanged.
        HashMap hashMap = new HashMap(super.getFieldSerializers());
        hashMap.put("directoryObjectId", new FieldSetter(7, this));
        return hashMap;
    }

    public DirectoryObjectEntity(int n) {
        super(n);
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        super.serialize(jsonWriter);
        jsonWriter.writeStringValue("directoryObjectId", (String) this.backingStore.get("directoryObjectId"));
    }
}
