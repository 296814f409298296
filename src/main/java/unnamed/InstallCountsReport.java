/*
 * Exposes six integer install-count properties kept in the inherited backing store. getFieldMap
 * adds one handler per property name on top of the parent's handlers. serialize writes the
 * parent's properties first, then each count as an integer value under the same key it is stored
 * under.
 */
package unnamed;

import java.util.HashMap;

public final class InstallCountsReport extends PropertyHolder {
    @Override
    public final HashMap getFieldMap() {
        // The parent's map is copied, so its entries stay in the result and the parent's own map
        // is not changed. A parent key with the same name as one of the six would be replaced by
        // the handler put here.
        HashMap hashMap = new HashMap(super.getFieldMap());
        hashMap.put("failedDeviceCount", new FailedDeviceCountProvider(29, this));
        hashMap.put("failedUserCount", new AuthenticationTypeAccessor(18, this));
        hashMap.put("installedDeviceCount", new InstalledDeviceCountProvider(6, this));
        hashMap.put("installedUserCount", new SettingConsumer3(6, this));
        hashMap.put("notInstalledDeviceCount", new GraphFieldSetter(6, this));
        hashMap.put("notInstalledUserCount", new ItemsToInclude(0, this));
        return hashMap;
    }

    @Override
    public final void serialize(JsonWriter2 jsonSerializerWriter) {
        // Parent properties are written before the counts, which sets their order in the output.
        super.serialize(jsonSerializerWriter);
        BackingStore backingStore = this.backingStore;
        // Each stored value is cast to Integer, so a value of another type stored under one of
        // these keys throws a ClassCastException here.
        jsonSerializerWriter.writeIntegerValue("failedDeviceCount", (Integer)backingStore.get("failedDeviceCount"));
        jsonSerializerWriter.writeIntegerValue("failedUserCount", (Integer)backingStore.get("failedUserCount"));
        jsonSerializerWriter.writeIntegerValue("installedDeviceCount", (Integer)backingStore.get("installedDeviceCount"));
        jsonSerializerWriter.writeIntegerValue("installedUserCount", (Integer)backingStore.get("installedUserCount"));
        jsonSerializerWriter.writeIntegerValue("notInstalledDeviceCount", (Integer)backingStore.get("notInstalledDeviceCount"));
        jsonSerializerWriter.writeIntegerValue("notInstalledUserCount", (Integer)backingStore.get("notInstalledUserCount"));
    }
}
