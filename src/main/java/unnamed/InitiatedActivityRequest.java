/*
 * Model type that adds an activity object and an initiatedBy string, both kept in the inherited
 * backingStore, to what its parent serialises and parses. serialize writes the parent's fields
 * first, and getFieldDeserializers copies the parent's map and adds one setter per added name, so
 * the JSON keys and store keys match.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.Consumer;

public final class InitiatedActivityRequest extends SessionHolder {
    public InitiatedActivityRequest(int i) {
        super(i);
    }
    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeObjectValue("activity", (ActivityInfo) this.backingStore.get("activity"));
        jsonWriter2.writeStringValue("initiatedBy", (String) this.backingStore.get("initiatedBy"));
    }
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap<String, Consumer<ValueReader>> hashMap = new HashMap<>(super.getFieldDeserializers());
        hashMap.put("activity", new RequestFieldSetter(26, this));
        hashMap.put("initiatedBy", new PropertySetter(4, this));
        return hashMap;
    }
}
