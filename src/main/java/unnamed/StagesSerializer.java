/*
 * Extends the inherited deserializer map with a stages entry and writes the stages list after the
 * inherited fields; both use the key stages, which must stay the same in the two places.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class StagesSerializer extends PropertyHolder {
    @Override // unnamed.PropertyHolder
    public final HashMap fieldDeserializers() {
        HashMap hashMap = new HashMap(super.fieldDeserializers());
        hashMap.put("stages", new FieldDeserializer(18, this));
        return hashMap;
    }

    @Override // unnamed.PropertyHolder
    public final void writeTo(vp5 writer) {
        super.writeTo(writer);
        writer.p("stages", (List) store.get("stages"));
    }
}
