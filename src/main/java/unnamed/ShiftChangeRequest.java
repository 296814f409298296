/*
 * A schedule change request model serving two variants picked by kind. The kind fixes the OData
 * type string set at construction and decides which extra properties are read and written. Both
 * methods start from the parent's behaviour and then add their variant's fields by property name
 * from the backing store.
 */
package unnamed;

import java.util.HashMap;

public class ShiftChangeRequest extends ScheduleChangeRequest {
    // 0: offer shift request, 1: open shift change request
    public final int kind;

    @Override
    public HashMap getFieldDeserializers() {
        // Kind 0 adds four recipient and sender setters; every other kind adds only openShiftId.
        switch (this.kind) {
            case 0:
                HashMap hashMap = new HashMap(super.getFieldDeserializers());
                hashMap.put("recipientActionDateTime", new FieldSetter3(24, this));
                hashMap.put("recipientActionMessage", new MessageFieldSetter(12, this));
                hashMap.put("recipientUserId", new ValueSetter(4, this));
                hashMap.put("senderShiftId", new PropertySetterConsumer(21, this));
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap(super.getFieldDeserializers());
                hashMap2.put("openShiftId", new ShiftIdFieldSetter(10, this));
                return hashMap2;
        }
    }

    @Override
    public void serialize(JsonWriter2 jsonWriter2) {
        int i = this.kind;
        BackingStore backingStore = this.backingStore;
        // Parent fields are written first in both branches, so the variant's properties follow
        // them in the output.
        switch (i) {
            case 0:
                super.serialize(jsonWriter2);
                jsonWriter2.writeStringValue("recipientActionMessage", (String) backingStore.get("recipientActionMessage"));
                jsonWriter2.writeStringValue("recipientUserId", (String) backingStore.get("recipientUserId"));
                jsonWriter2.writeStringValue("senderShiftId", (String) backingStore.get("senderShiftId"));
                return;
            default:
                super.serialize(jsonWriter2);
                jsonWriter2.writeStringValue("openShiftId", (String) backingStore.get("openShiftId"));
                return;
        }
    }

    public ShiftChangeRequest(int i) {
        this.kind = i;
        // Only kind 1 selects the open shift change type; every other value, including 0, selects
        // the offer shift type.
        switch (i) {
            case 1:
                setOdataType("#microsoft.graph.openShiftChangeRequest");
                return;
            default:
                setOdataType("#microsoft.graph.offerShiftRequest");
                return;
        }
    }
}
