/*
 * Security defaults enforcement policy that fixes its OData type at construction and adds an
 * isEnabled boolean to the inherited field map and serialization.
 */
package unnamed;

import java.util.HashMap;

public final class SecurityDefaultsPolicy extends PolicyBase {
    public SecurityDefaultsPolicy() {
        super(2);
        // The type string is set at construction, so new instances serialize with it without
        // further setup.
        setOdataType("#microsoft.graph.identitySecurityDefaultsEnforcementPolicy");
    }

    @Override
    public final HashMap getFieldMap() {
        // Copies the parent's setters into a new map, then adds the isEnabled setter.
        HashMap hashMap = new HashMap(super.getFieldMap());
        hashMap.put("isEnabled", new FlagFieldSetter(21, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        // Written after the parent's fields; a missing flag is passed as null.
        jsonWriter2.writeBoolean("isEnabled", (Boolean) this.backingStore.get("isEnabled"));
    }
}
