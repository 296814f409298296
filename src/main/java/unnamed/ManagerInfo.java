/*
 * Picks its field set from the variant fixed at construction. Some variants extend the parent's
 * deserializer map and serialized output with an integer "managerLevel".
 */
package unnamed;

import java.util.HashMap;

public final class ManagerInfo extends AdditionalDataModel3 {
    public final int variant;
    public ManagerInfo(int variant) {
        this.variant=variant;
    }
    @Override
    public final HashMap getFieldDeserializers() {
        // Variants 0 and 1 return the parent's map unchanged. Every other value, including 2 and
        // negatives, also registers a reader for "managerLevel".
        switch(variant){
        case 0:
            return new HashMap(super.getFieldDeserializers());
        case 1:
            return new HashMap(super.getFieldDeserializers());
        default:
            HashMap hashMap = new HashMap(super.getFieldDeserializers());
            hashMap.put("managerLevel", new PropertyReader(3,this));
            return hashMap;
        }
    }
    @Override
    public void serialize(JsonWriter writer) {
        // Only variant 2 writes "managerLevel" after the parent's fields. Every other variant
        // writes only the parent's output.
        switch(variant){
            case 2:
        super.serialize(writer);
        BackingStore backingstore = backingStore;
        writer.writeIntegerValue("managerLevel", (Integer)backingstore.get("managerLevel"));
        break;
            default :
        super.serialize(writer);
        }
    }
}
