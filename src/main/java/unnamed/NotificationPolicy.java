/*
 * Notification policy object whose seven properties are kept in the inherited backing store.
 * getFieldSerializers maps each JSON key to a setter that reads it in, and serialize writes the
 * same keys back out after the parent's properties, so a key must appear in both methods to
 * survive a round trip.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class NotificationPolicy extends PropertyHolder {
    @Override
    public final HashMap getFieldSerializers() {
        // The parent's map is copied so the puts here leave the map it returned unchanged.
        HashMap map = new HashMap(super.getFieldSerializers());
        map.put("emailInfo", new ValueSetter(23, this));
        map.put("enabledGroupIds", new GroupIdsSetter(15, this));
        map.put("isEnabled", new EnabledFlagSetter(19, this));
        map.put("maxMembersToNotify", new MemberLimitSetter(11, this));
        map.put("notificationDurationInWeeks", new PropertyValueSetter(3, this));
        map.put("policyWebUrl", new PropertyAssigner3(29, this));
        map.put("targetOwners", new PropertyAssigner2(6, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        BackingStore store = this.backingStore;
        // Each stored value must have the cast type, Long for both counts and List for the group
        // ids, or serialize throws ClassCastException.
        writer.writeObjectValue("emailInfo", (EmailInfo) store.get("emailInfo"));
        writer.writePrimitiveCollection("enabledGroupIds", (List) store.get("enabledGroupIds"));
        writer.writeBooleanValue("isEnabled", (Boolean) store.get("isEnabled"));
        writer.writeLongValue("maxMembersToNotify", (Long) store.get("maxMembersToNotify"));
        writer.writeLongValue("notificationDurationInWeeks", (Long) store.get("notificationDurationInWeeks"));
        writer.writeStringValue("policyWebUrl", (String) store.get("policyWebUrl"));
        writer.writeObjectValue("targetOwners", (TargetOwners) store.get("targetOwners"));
    }
}
