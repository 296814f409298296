/*
 * A device configuration model adding one subcategory property, read through a setter bound to
 * this object and written back as a nested object after the parent's fields.
 */
package unnamed;

import java.util.HashMap;

public final class SubcategoryRule extends DeviceConfigurationBase {
    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("subcategory", new SubcategorySetter(17, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeObjectValue("subcategory", (Subcategory) this.backingStore.get("subcategory"));
    }

    public SubcategoryRule(int i) {
        super(i);
    }
}
