/*
 * Extends EditableSettings with eight script properties kept in the inherited store. They are read
 * from input through per-key accessors and written back out by serialize. Both methods run the
 * superclass version first, so inherited keys are kept and written before these.
 */
package unnamed;

import java.util.HashMap;

public final class ScriptSettings extends EditableSettings {
    @Override
    public final HashMap getFieldAccessors() {
        // Copies the parent's map so the additions never alter it; a key already present in the
        // parent would be replaced here.
        HashMap hashMap = new HashMap(super.getFieldAccessors());
        hashMap.put("comparisonValue", new ComparisonValueAccessor(6, this));
        hashMap.put("displayName", new DisplayNameAccessor(22, this));
        hashMap.put("enforceSignatureCheck", new SignatureCheckAccessor(3, this));
        hashMap.put("operationType", new OperationTypeAccessor(11, this));
        hashMap.put("operator", new OperatorAccessor(18, this));
        hashMap.put("runAs32Bit", new PropertyConsumer3(15, this));
        hashMap.put("runAsAccount", new RunAsAccountAccessor(16, this));
        hashMap.put("scriptContent", new ScriptContentAccessor(5, this));
        return hashMap;
    }

    @Override
    public final void serialize(SerializationWriter serializationWriter) {
        // Parent fields come first, then these eight keys in alphabetical order; each store value
        // is cast, so a stored value of another type throws ClassCastException.
        super.serialize(serializationWriter);
        serializationWriter.writeStringValue("comparisonValue", (String) this.store.get("comparisonValue"));
        serializationWriter.writeStringValue("displayName", (String) this.store.get("displayName"));
        serializationWriter.writeBooleanValue("enforceSignatureCheck", (Boolean) this.store.get("enforceSignatureCheck"));
        serializationWriter.writeEnumValue("operationType", (OperationTypeValue) this.store.get("operationType"));
        serializationWriter.writeEnumValue("operator", (OperatorValue) this.store.get("operator"));
        serializationWriter.writeBooleanValue("runAs32Bit", (Boolean) this.store.get("runAs32Bit"));
        serializationWriter.writeEnumValue("runAsAccount", (RunAsAccountValue) this.store.get("runAsAccount"));
        serializationWriter.writeStringValue("scriptContent", (String) this.store.get("scriptContent"));
    }

    public ScriptSettings(int i) {
        super(i);
    }
}
