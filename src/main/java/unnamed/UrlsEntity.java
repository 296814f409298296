/*
 * Adds a "urls" list to the parent entity. It registers a reader for the list and writes it as a
 * collection of primitive values after the parent's fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class UrlsEntity extends ODataEntity {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("urls", new ListPropertyReader(25,this));
        return hashMap; }
    @Override
    public final void serialize(JsonWriter writer) {
        super.serialize(writer);
        BackingStore backingstore = backingStore;
        // The stored value is cast to List, so a non-list under "urls" throws ClassCastException.
        writer.writeCollectionOfPrimitiveValues("urls", (List)backingstore.get("urls")); }
}
