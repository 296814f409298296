/*
 * Model of a device enrollment failure record: getFieldDeserializers maps eight JSON property
 * names to setter consumers that fill the backing store, and serialize writes the same eight keys
 * back after the parent's fields. Deserializers and serializer share key names, so a value parsed
 * under a key is written back under that key.
 */
package unnamed;

import java.util.HashMap;

public final class DeviceEnrollmentFailure extends ListHolder {

    public DeviceEnrollmentFailure(int i) {
        super(i);
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // The parent's map is copied rather than changed, so parent and child keys coexist; a key
        // added here replaces any parent key with the same name.
        HashMap map = new HashMap(super.getFieldDeserializers());
        map.put("deviceId", new RequestFieldSetter2(2, this));
        map.put("enrollmentType", new FieldSetterConsumer4(8, this));
        map.put("failureCategory", new FailureCategorySetter(11, this));
        map.put("failureReason", new FailureReasonSetter(0, this));
        map.put("managedDeviceIdentifier", new ManagedDeviceIdentifierSetter(17, this));
        map.put("operatingSystem", new OperatingSystemSetter(20, this));
        map.put("osVersion", new OsVersionSetter(20, this));
        map.put("userId", new UserIdSetter(14, this));
        return map;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        // Parent fields are written first; enum values are cast to their types before being
        // written.
        super.serialize(jsonWriter);
        BackingStore backingStore = this.backingStore;
        jsonWriter.writeStringValue("deviceId", (String) backingStore.get("deviceId"));
        jsonWriter.writeEnumValue("enrollmentType", (EnrollmentType) backingStore.get("enrollmentType"));
        jsonWriter.writeEnumValue("failureCategory", (FailureCategory) backingStore.get("failureCategory"));
        jsonWriter.writeStringValue("failureReason", (String) backingStore.get("failureReason"));
        jsonWriter.writeStringValue("managedDeviceIdentifier", (String) backingStore.get("managedDeviceIdentifier"));
        jsonWriter.writeStringValue("operatingSystem", (String) backingStore.get("operatingSystem"));
        jsonWriter.writeStringValue("osVersion", (String) backingStore.get("osVersion"));
        jsonWriter.writeStringValue("userId", (String) backingStore.get("userId"));
    }
}
