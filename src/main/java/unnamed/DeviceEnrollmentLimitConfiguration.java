/*
 * Adds an integer limit property to its parent's deserializer map and serialized output, and fixes
 * its type tag in the constructor.
 */
package unnamed;

import java.util.HashMap;

public final class DeviceEnrollmentLimitConfiguration extends MailboxHolder {
    public DeviceEnrollmentLimitConfiguration() {
        super(10);
        setOdataType("#microsoft.graph.deviceEnrollmentLimitConfiguration");
    }

    @Override

    public final HashMap getFieldDeserializers() {
        // Copying the parent's map keeps the added entry out of whatever map the parent returned.
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("limit", new ReviewSet(2, this));
        return hashMap;
    }

    @Override

    public final void serialize(JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeIntegerValue("limit", (Integer) this.backingStore.get("limit"));
    }
}
