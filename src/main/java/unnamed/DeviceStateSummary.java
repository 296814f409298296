/*
 * Extends PropertyHolder's deserializer map with nine device-count fields and writes the same nine
 * back as integers. Each binder is given this object, so parsing fills its backing store.
 * serialize then reads the values out of that store under the same keys.
 */
package unnamed;

import java.util.HashMap;

public final class DeviceStateSummary extends PropertyHolder {
	@Override
	public final HashMap getFieldDeserializers() {
		// Putting into a copy leaves the map returned by the parent unchanged. An added key equal
		// to a parent key would replace the parent's binder in the copy.
		HashMap hashMap = new HashMap<>(super.getFieldDeserializers());
		hashMap.put("compliantDeviceCount", new CompliantCountBinder(28, this));
		hashMap.put("configManagerCount", new ResourceFieldSetter(21, this));
		hashMap.put("conflictDeviceCount", new ParsedPropertySetter(21, this));
		hashMap.put("errorDeviceCount", new ErrorCountBinder(23, this));
		hashMap.put("inGracePeriodCount", new GracePeriodCountBinder(12, this));
		hashMap.put("nonCompliantDeviceCount", new NonCompliantCountBinder(18, this));
		hashMap.put("notApplicableDeviceCount", new NotApplicableCountBinder(3, this));
		hashMap.put("remediatedDeviceCount", new RemediatedCountBinder(28, this));
		hashMap.put("unknownDeviceCount", new UnknownCountBinder(26, this));
		return hashMap;
	}

	@Override
	public final void serialize(JsonWriter2 bundle) {
		// Parent fields are written first, then the nine counts in a fixed order.
		super.serialize(bundle);
		BackingStore backingStore = this.backingStore;
		// Each stored value must be an Integer, or its cast throws. Every key here must match the
		// one used in getFieldDeserializers exactly, or a parsed count is never written out.
		bundle.writeIntegerValue("compliantDeviceCount", (Integer)backingStore.get("compliantDeviceCount"));
		bundle.writeIntegerValue("configManagerCount", (Integer)backingStore.get("configManagerCount"));
		bundle.writeIntegerValue("conflictDeviceCount", (Integer)backingStore.get("conflictDeviceCount"));
		bundle.writeIntegerValue("errorDeviceCount", (Integer)backingStore.get("errorDeviceCount"));
		bundle.writeIntegerValue("inGracePeriodCount", (Integer)backingStore.get("inGracePeriodCount"));
		bundle.writeIntegerValue("nonCompliantDeviceCount", (Integer)backingStore.get("nonCompliantDeviceCount"));
		bundle.writeIntegerValue("notApplicableDeviceCount", (Integer)backingStore.get("notApplicableDeviceCount"));
		bundle.writeIntegerValue("remediatedDeviceCount", (Integer)backingStore.get("remediatedDeviceCount"));
		bundle.writeIntegerValue("unknownDeviceCount", (Integer)backingStore.get("unknownDeviceCount"));
	}
}
