/*
 * Adds two fields to the parent's parse handlers and written JSON. toMap copies the parent map
 * before adding its own entries, and writeFields writes the parent's fields first. It then reads
 * both values from the backing store, where a value of another type throws ClassCastException.
 */
package unnamed;

import java.util.HashMap;

public final class OrganizationEnabledBinding extends PropertyHolder {
    @Override
    public HashMap toMap() {
        HashMap map = new HashMap(super.toMap());
        map.put("disabledForGroup", new GroupFactory(18, this));
        map.put("isEnabledInOrganization", new FieldSetter(27, this));
        return map;
    }

    @Override
    public void writeFields(JsonWriter2 jsonWriter2) {
        super.writeFields(jsonWriter2);
        BackingStore store = this.backingStore;
        jsonWriter2.writeStringValue("disabledForGroup", (String) store.get("disabledForGroup"));
        jsonWriter2.writeBooleanValue("isEnabledInOrganization", (Boolean) store.get("isEnabledInOrganization"));
    }
}
