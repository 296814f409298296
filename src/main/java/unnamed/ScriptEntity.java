/*
 * Adds its own property keys to the field map inherited from DeviceConfigurationBase and
 * serializes the same keys. Each key in buildFieldMap maps to a consumer that reads that property
 * into this object. serialize writes the base fields first, then reads each key from the backing
 * store and writes it with the writer method that suits its type.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;

public final class ScriptEntity extends DeviceConfigurationBase {
    public ScriptEntity(int i) {
        super(i);
    }

    @Override
    public final HashMap buildFieldMap() {
        // The parent's map is copied, so base entries stay; a put with the same key here would
        // replace the parent's consumer.
        HashMap hashMap = new HashMap(super.buildFieldMap());
        // Some consumer classes are shared and told apart by a flag: DeletedDetailsConsumer with 0
        // and 1 handles "deletedDateTime" and "quarantineDetails", and ReportsListConsumer and
        // SettingsResultConsumer are paired the same way.
        hashMap.put("deletedDateTime", new DeletedDetailsConsumer(this, 0));
        hashMap.put("executionScope", new ScopeConsumer(18, this));
        hashMap.put("id", new IdConsumer(25, this));
        hashMap.put("nextScheduleRunDateTime", new ScheduleConsumer(12, this));
        hashMap.put("previewScope", new PreviewConsumer(10, this));
        hashMap.put("quarantineDetails", new DeletedDetailsConsumer(this, 1));
        hashMap.put("runs", new ReportsListConsumer(this, 1));
        hashMap.put("settings", new SettingsResultConsumer(this, 1));
        hashMap.put("taskReports", new ReportsListConsumer(this, 0));
        hashMap.put("userProcessingResults", new SettingsResultConsumer(this, 0));
        hashMap.put("version", new VersionConsumer(19, this));
        hashMap.put("versions", new VersionsConsumer(23, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        // Base-class fields are written before this class's own keys.
        super.serialize(jsonWriter2);
        BackingStore backingStore = this.store;
        // Each value is cast to the type its writer method takes, so a stored value of another
        // type throws ClassCastException here.
        jsonWriter2.writeDateTime("deletedDateTime", (OffsetDateTime) backingStore.get("deletedDateTime"));
        jsonWriter2.writeList("executionScope", (List) backingStore.get("executionScope"));
        jsonWriter2.writeString("id", (String) backingStore.get("id"));
        jsonWriter2.writeDateTime("nextScheduleRunDateTime", (OffsetDateTime) backingStore.get("nextScheduleRunDateTime"));
        jsonWriter2.writeList("previewScope", (List) backingStore.get("previewScope"));
        jsonWriter2.writeObject("quarantineDetails", (QuarantineDetails) backingStore.get("quarantineDetails"));
        jsonWriter2.writeList("runs", (List) backingStore.get("runs"));
        jsonWriter2.writeObject("settings", (DeviceSettings) backingStore.get("settings"));
        jsonWriter2.writeList("taskReports", (List) backingStore.get("taskReports"));
        jsonWriter2.writeList("userProcessingResults", (List) backingStore.get("userProcessingResults"));
        jsonWriter2.writeInteger("version", (Integer) backingStore.get("version"));
        jsonWriter2.writeList("versions", (List) backingStore.get("versions"));
    }
}
