/*
 * Adds one byte-array property, "data", to the parent's handling. It registers a reader for it in
 * a copied deserializer map and writes it after the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class BinaryDataEntity extends DataEntityBase {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("data", new ODataTypeFieldReader(14,this));
        return hashMap; }
    @Override
    public final void serialize(JsonWriter writer) {
        super.serialize(writer);
        BackingStore backingstore = backingStore;
        // The cast expects a byte array or null under "data"; any other stored type throws
        // ClassCastException.
        writer.writeByteArrayValue("data", (byte[])backingstore.get("data")); }
}
