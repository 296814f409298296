/*
 * Extends the parent's JSON mapping with eight more properties kept in the shared backing store.
 * getFieldDeserializers starts from the parent's handlers and adds one per property, each bound to
 * this holder so parsed values land in its store. serialize writes the parent's properties first.
 * It then reads each store entry under the same name as its JSON key and writes it with the writer
 * call that matches its type: object, collection, date-time, enum or string.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;

public final class StatusHolder extends PropertyHolder {
    @Override
    public final HashMap getFieldDeserializers() {
        // Copying into a new map leaves the parent's map unchanged; a key the parent also defines
        // is replaced by the entry put here.
        HashMap hashMap = new HashMap<>(super.getFieldDeserializers());
        hashMap.put("accessPackage", new AccessPackageDeserializer(3, this));
        hashMap.put("assignmentPolicy", new AssignmentPolicyDeserializer(1, this));
        hashMap.put("customExtensionCalloutInstances", new CalloutInstancesDeserializer(2, this));
        hashMap.put("expiredDateTime", new ExpiredDateTimeDeserializer(3, this));
        hashMap.put("schedule", new ScheduleDeserializer(3, this));
        hashMap.put("state", new StateDeserializer(4, this));
        hashMap.put("status", new StatusDeserializer(3, this));
        hashMap.put("target", new TargetDeserializer(2, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonSerializationWriter) {
        // The parent's properties are written first, ahead of the ones below.
        super.serialize(jsonSerializationWriter);
        xy2 backingStore = this.backingStore;
        jsonSerializationWriter.writeObjectValue("accessPackage",
                (AccessPackageHolder) backingStore.get("accessPackage"));
        jsonSerializationWriter.writeObjectValue("assignmentPolicy",
                (AssignmentPolicy) backingStore.get("assignmentPolicy"));
        jsonSerializationWriter.writeCollectionOfObjectValues("customExtensionCalloutInstances",
                (List) backingStore.get("customExtensionCalloutInstances"));
        jsonSerializationWriter.writeOffsetDateTimeValue("expiredDateTime", (OffsetDateTime) backingStore.get(
                "expiredDateTime"));
        jsonSerializationWriter.writeObjectValue("schedule", (Schedule) backingStore.get("schedule"));
        // state is written as an enum value, unlike status, which is written as a plain string.
        jsonSerializationWriter.writeEnumValue("state", (AssignmentState) backingStore.get("state"));
        jsonSerializationWriter.writeStringValue("status", (String) backingStore.get("status"));
        jsonSerializationWriter.writeObjectValue("target", (DisplayNameHolder) backingStore.get("target"));
    }
}
