/*
 * Models two workforce entities in one class. The type fixes the odata type at construction and
 * decides which fields are parsed and written. Both paths start from the EndDateHolder fields and
 * then add their own keys. Type 0 uses userIds, while any other type uses iconType.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class WorkforceEntity extends EndDateHolder {
    // 1: timeOffReason; any other value: schedulingGroup
    public final int type;

    public WorkforceEntity(int i) {
        // The value 4 is passed unchanged to the EndDateHolder constructor.
        super(4);
        this.type = i;
        // The constructor picks the odata type only by whether the type is 1, while the methods
        // below split on whether it is 0. Type 0 and type 2 both get the schedulingGroup odata
        // type.
        switch (i) {
            case 1:
                setOdataType("#microsoft.graph.timeOffReason");
                return;
            default:
                setOdataType("#microsoft.graph.schedulingGroup");
                return;
        }
    }

    @Override // unnamed.EndDateHolder, unnamed.PropertyHolder
    public final HashMap getFieldDeserializers() {
        switch (this.type) {
            case 0:
                // The inherited deserializers are copied first, so the keys added here replace any
                // parent entries with the same name.
                HashMap hashMap = new HashMap(super.getFieldDeserializers());
                hashMap.put("code", new CodeFieldSetter(20, this));
                hashMap.put("displayName", new DisplayNameFieldSetter(8, this));
                hashMap.put("isActive", new IsActiveFieldSetter(15, this));
                hashMap.put("userIds", new FieldValueConsumer2(21, this));
                return hashMap;
            // Any type other than 0 registers iconType in place of userIds, each through its own
            // setter class.
            default:
                HashMap hashMap2 = new HashMap(super.getFieldDeserializers());
                hashMap2.put("code", new ScheduleCodeFieldSetter(5, this));
                hashMap2.put("displayName", new ListsFunction(12, this));
                hashMap2.put("iconType", new FieldAssignConsumer(22, this));
                hashMap2.put("isActive", new ScheduleActiveFieldSetter(14, this));
                return hashMap2;
        }
    }

    @Override // unnamed.EndDateHolder, unnamed.PropertyHolder
    public final void serialize(JsonWriter2 jsonWriter2) {
        switch (this.type) {
            case 0:
                // The parent fields are written first, then this entity's fields in a fixed order.
                super.serialize(jsonWriter2);
                BackingStore backingStore = this.backingStore;
                jsonWriter2.writeStringValue("code", (String) backingStore.get("code"));
                jsonWriter2.writeStringValue("displayName", (String) backingStore.get("displayName"));
                jsonWriter2.writeBooleanValue("isActive", (Boolean) backingStore.get("isActive"));
                jsonWriter2.writeCollectionOfPrimitiveValues("userIds", (List) backingStore.get("userIds"));
                return;
            default:
                super.serialize(jsonWriter2);
                BackingStore backingStore2 = this.backingStore;
                jsonWriter2.writeStringValue("code", (String) backingStore2.get("code"));
                jsonWriter2.writeStringValue("displayName", (String) backingStore2.get("displayName"));
                // iconType is written as an enum value, cast from the backing store to
                // WorkforceIcon.
                jsonWriter2.writeEnumValue("iconType", (WorkforceIcon) backingStore2.get("iconType"));
                jsonWriter2.writeBooleanValue("isActive", (Boolean) backingStore2.get("isActive"));
                return;
        }
    }
}
