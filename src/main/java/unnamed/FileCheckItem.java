/*
 * Describes a file or folder check made of six fields (32-bit flag, comparison value, name,
 * operation type, operator, path) kept in the inherited backing store. Reading and writing go
 * through the same keys: getFieldDeserializers maps each key to a consumer bound to this object,
 * and serialize reads the same keys back out. Parent fields are handled first in both directions.
 */
package unnamed;

import java.util.HashMap;

public final class FileCheckItem extends TextHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        // Builds a new map from the parent's entries, so the parent's map is not changed and the
        // parent's deserializers run alongside these six keys.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("check32BitOn64System", new FieldReaderConsumer(10, this));
        hashMap.put("comparisonValue", new FieldParseConsumer(16, this));
        hashMap.put("fileOrFolderName", new PropertyConsumer3(13, this));
        hashMap.put("operationType", new FieldLoadConsumer(14, this));
        hashMap.put("operator", new FieldAssignConsumer(3, this));
        hashMap.put("path", new FieldStoreConsumer(28, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        BackingStore backingStore = this.backingStore;
        // Values are cast straight from the backing store, so each key must hold the type given
        // here or the cast throws.
        writer.writeBooleanValue("check32BitOn64System", (Boolean) backingStore.get("check32BitOn64System"));
        writer.writeStringValue("comparisonValue", (String) backingStore.get("comparisonValue"));
        writer.writeStringValue("fileOrFolderName", (String) backingStore.get("fileOrFolderName"));
        writer.writeEnumValue("operationType", (FileProperty) backingStore.get("operationType"));
        writer.writeEnumValue("operator", (ComparisonOperator) backingStore.get("operator"));
        writer.writeStringValue("path", (String) backingStore.get("path"));
    }

    /**
     * The int is passed unchanged to TextHolder's constructor.
     */
    public FileCheckItem(int i) {
        super(i);
    }
}
