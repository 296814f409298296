/*
 * A registry-check rule model that extends its parent's field handling with six properties kept in
 * the shared backing store. getFieldDeserializers maps each JSON property name to a setter bound
 * to this object, and serialize writes the same six names back after the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class RegistryRule extends TextHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        // Copying the parent's map keeps the parent's entries, and a same-named key added here
        // replaces the parent's setter.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("check32BitOn64System", new BooleanFieldSetter(23, this));
        hashMap.put("comparisonValue", new ComparisonValueSetter(4, this));
        hashMap.put("keyPath", new KeyPathSetter(12, this));
        hashMap.put("operationType", new OperationTypeSetter(19, this));
        hashMap.put("operator", new PropertyConsumer3(16, this));
        hashMap.put("valueName", new ValueNameSetter(17, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        BackingStore backingStore = this.backingStore;
        // Each stored value is cast to its expected type, so an entry of another type throws
        // ClassCastException.
        jsonWriter2.writeBooleanValue("check32BitOn64System", (Boolean) backingStore.get("check32BitOn64System"));
        jsonWriter2.writeStringValue("comparisonValue", (String) backingStore.get("comparisonValue"));
        jsonWriter2.writeStringValue("keyPath", (String) backingStore.get("keyPath"));
        jsonWriter2.writeEnumValue("operationType", (ConfigState) backingStore.get("operationType"));
        jsonWriter2.writeEnumValue("operator", (RuleOperator) backingStore.get("operator"));
        jsonWriter2.writeStringValue("valueName", (String) backingStore.get("valueName"));
    }

    public RegistryRule(int i) {
        super(i);
    }
}
