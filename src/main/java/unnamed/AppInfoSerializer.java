/*
 * Adds four app-information fields to the parent's deserializer map and serialization, and keeps
 * them in the backing store under their JSON names. getFieldDeserializers copies the parent's map
 * and adds one setter per key. serialize writes the parent's fields first, then two strings and
 * two enums.
 */
package unnamed;

import java.util.HashMap;

public final class AppInfoSerializer extends RoleHolder2 {
	@Override
    public final HashMap getFieldDeserializers() {
        // The map is copied so that the parent's map stays unchanged.
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("azureADAppId", new AppIdFieldSetter(24, this));
        hashMap.put("communicationServiceId", new ServiceIdFieldSetter(5, this));
        hashMap.put("platform", new PlatformFieldSetter(7, this));
        hashMap.put("productFamily", new ProductFamilyFieldSetter(2, this));
        return hashMap;
    }

    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
    	super.serialize(jsonWriter2);
        final BackingStore backingStore = this.backingStore;
        jsonWriter2.writeStringValue("azureADAppId", (String)backingStore.get("azureADAppId"));
        jsonWriter2.writeStringValue("communicationServiceId", (String)backingStore.get("communicationServiceId"));
        // The stored values are cast to their enum types, so a value of another type in the store
        // would throw here.
        jsonWriter2.writeEnumValue("platform", (PlatformType)backingStore.get("platform"));
        jsonWriter2.writeEnumValue("productFamily", (ProductFamily)backingStore.get("productFamily"));
    }
}
