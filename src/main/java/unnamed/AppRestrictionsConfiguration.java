/*
 * Adds an applicationRestrictions field to the fields inherited from DeviceConfigurationBase, both
 * when reading and when writing. Each method extends the parent's result and does not replace it.
 */
package unnamed;

import java.util.HashMap;

public final class AppRestrictionsConfiguration extends DeviceConfigurationBase {
    public AppRestrictionsConfiguration(int i) {
        super(i);
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // Copies the parent's map so that the added entry never changes the map the parent
        // returns.
        HashMap merged = new HashMap(super.getFieldDeserializers());
        merged.put("applicationRestrictions", new PropertyBinder(26, this));
        return merged;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeEnumValue("applicationRestrictions", (ApplicationRestrictions) this.backingStore.get("applicationRestrictions"));
    }
}
