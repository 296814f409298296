/*
 * Adds four assignment fields to the base entity's property map and JSON output, all read from and
 * written to the inherited backing store.
 */
package unnamed;

import java.util.HashMap;

public final class AssignmentProperties extends BaseEntity
{
    @Override
    public final HashMap getProperties() {
        // Copies the parent's map so these additions leave it unchanged; a parent entry with one
        // of these four keys is replaced.
        final HashMap properties = new HashMap<>(super.getProperties());
        properties.put("activatedUsing", new AssignmentFieldSetter(5, this));
        properties.put("assignmentType", new TypeFieldSetter(27, this));
        properties.put("memberType", new MemberTypeSetter(9, this));
        properties.put("scheduleInfo", new ScheduleFieldSetter(29, this));
        return properties;
    }

    @Override
    public final void writeTo(JsonWriter2 writer) {
        // Parent fields are written first, then these four in this fixed order.
        super.writeTo(writer);
        writer.writeObjectValue("activatedUsing", (ActivationInfo)this.backingStore.get("activatedUsing"));
        writer.writeStringValue("assignmentType", (String)this.backingStore.get("assignmentType"));
        writer.writeStringValue("memberType", (String)this.backingStore.get("memberType"));
        writer.writeObjectValue("scheduleInfo", (RequestSchedule)this.backingStore.get("scheduleInfo"));
    }

    public AssignmentProperties(final int kind) {
        super(kind);
    }
}
