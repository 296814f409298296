/*
 * Adds three emergency-call properties to the mailbox-holder model, all kept in the shared
 * additionalDataStore, with a deserializer for each and a write step for each.
 */
package unnamed;

import java.util.HashMap;

public final class EmergencyCallRecord extends MailboxHolder {

    @Override
    public final HashMap getFieldDeserializers() {
        // Copies the parent's deserializers so the parent's map is left unchanged, then adds this
        // type's three keys.
        HashMap map = new HashMap(super.getFieldDeserializers());
        map.put("callerInfo", new ParseAction(15, this));
        map.put("emergencyNumberDialed", new NodeAction(11, this));
        map.put("policyName", new FieldAction(25, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        // The parent's fields are written first, so these three keys follow them in the output.
        super.serialize(writer);
        writer.writeObjectValue("callerInfo", (CallerInfo) this.additionalDataStore.get("callerInfo"));
        writer.writeStringValue("emergencyNumberDialed", (String) this.additionalDataStore.get("emergencyNumberDialed"));
        writer.writeStringValue("policyName", (String) this.additionalDataStore.get("policyName"));
    }

    public EmergencyCallRecord(int i) {
        super(i);
    }
}
