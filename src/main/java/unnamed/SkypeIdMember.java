/*
 * Directory object subtype that sets its OData type on construction. It adds a skypeId entry to a
 * copy of the parent's field map and writes skypeId after the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class SkypeIdMember extends DirectoryObjectBase {
    public SkypeIdMember() {
        super(8);
        setOdataType("#microsoft.graph.skypeUserConversationMember");
    }

    @Override
    public final HashMap getFieldMap() {
        HashMap fieldMap = new HashMap(super.getFieldMap());
        fieldMap.put("skypeId", new FieldValueSetter(17, this));
        return fieldMap;
    }

    @Override
    public final void writeFields(JsonWriter2 writer) {
        super.writeFields(writer);
        writer.writeStringValue("skypeId", (String) this.backingStore.get("skypeId"));
    }
}
