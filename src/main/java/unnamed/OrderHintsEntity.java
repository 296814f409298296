/*
 * Adds an assignee order-hint object and an unassigned order-hint string to PropertyHolder's
 * properties. Both are read and written through the inherited backing store under their JSON
 * names.
 */
package unnamed;

import java.util.HashMap;

public final class OrderHintsEntity extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        // Copying the parent map keeps the inherited readers registered.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("orderHintsByAssignee", new HintsFieldReader(12, this));
        hashMap.put("unassignedOrderHint", new ValueSetter2(2, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObjectValue("orderHintsByAssignee", (AssigneeOrderHints) backingStore.get("orderHintsByAssignee"));
        jsonWriter2.writeStringValue("unassignedOrderHint", (String) backingStore.get("unassignedOrderHint"));
    }
}
