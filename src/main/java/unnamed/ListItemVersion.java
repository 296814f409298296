/*
 * Extends its parent with a fields object, read through a FieldsFactory and written as an
 * ObjectMapCopy, and sets its type tag on construction. The class is left open to subclasses.
 */
package unnamed;

import java.util.HashMap;

public class ListItemVersion extends SizedMapBase {
    public ListItemVersion() {
        super(5);
        setOdataType("#microsoft.graph.listItemVersion");
    }

    @Override

    public HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("fields", new FieldsFactory(5, this));
        return hashMap;
    }

    @Override

    public void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeObjectValue("fields", (ObjectMapCopy) this.backingStore.get("fields"));
    }
}
