/*
 * Model type holding two object collections, numberAssignments and operations, in the inherited
 * backingStore. serialize writes them after the parent's fields, and getFieldDeserializers extends
 * a copy of the parent's map with a setter for each, keyed by the same names, leaving the parent's
 * map untouched.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public final class NumberAssignmentOperations extends PropertyHolder {
    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeCollectionOfObjectValues("numberAssignments", (List) this.backingStore.get("numberAssignments"));
        jsonWriter2.writeCollectionOfObjectValues("operations", (List) this.backingStore.get("operations"));
    }
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap<String, Consumer<ValueReader>> hashMap= new HashMap<>(super.getFieldDeserializers());
        hashMap.put("numberAssignments", new FieldAssignConsumer(12, this));
        hashMap.put("operations", new CollectionFieldSetter(2, this));
        return hashMap;
    }
}
