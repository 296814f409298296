/*
 * Extends the base model with activities and protectionScopes. The constructor fixes the OData
 * type, the deserializer map starts from the parent's entries and adds two, and serialize writes
 * the parent's fields before these two.
 */
package unnamed;

import java.util.HashMap;

public final class UserDataSecurityGovernance extends BlackAndWhitePageReport {
    public UserDataSecurityGovernance() {
        super(10);
        setOdataType("#microsoft.graph.userDataSecurityAndGovernance");
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // Entries put here replace any parent entry with the same key.
        HashMap map = new HashMap<>(super.getFieldDeserializers());
        map.put("activities", new PropertySetterConsumer2(17, this));
        map.put("protectionScopes", new ScopeSetterConsumer(13, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObjectValue("activities", (ContentActivitiesSerializer) backingStore.get("activities"));
        jsonWriter2.writeObjectValue("protectionScopes", (ProtectionScopeContainer) backingStore.get("protectionScopes"));
    }
}
