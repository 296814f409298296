/*
 * One entity type serves two property sets, chosen by variant. Variant 0 adds "useDeviceLicensing"
 * and "vpnConfigurationId"; any other value adds only "useDeviceContext". Deserializers and
 * serialization both extend the parent Entity's behaviour, so the inherited fields always come
 * first.
 */
package unnamed;

import java.util.HashMap;

public final class DeviceConfigurationSettings extends Entity {

    // selects which set of properties this instance handles
    public final int variant;

    public DeviceConfigurationSettings(int variant) { this.variant = variant; }

    @Override
    public final HashMap getFieldDeserializers() {
        switch (variant) {
            case 0: {
                HashMap map;
                map =
                    new HashMap(super.getFieldDeserializers());
                map.put(
                    "useDeviceLicensing",
                    new LicensingFieldDeserializer(2, this));
                map.put(
                    "vpnConfigurationId",
                    new ConfigurationIdFieldDeserializer(13, this));
                return map;
            }
            default: {
                HashMap map;
                map = new HashMap(super.getFieldDeserializers());
                map.put(
                    "useDeviceContext",
                    new DeviceContextFieldDeserializer(22, this));
                return map;
            }
        }
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        int variant = this.variant;
        // The values live in the store inherited from Entity as additionalDataStore.
        BackingStore backingStore = this.additionalDataStore;
        switch (variant) {
            case 0:
                // Inherited fields are written before this variant's own fields in both branches.
                super.serialize(writer);
                writer.writeBoolean(
                    "useDeviceLicensing",
                    (Boolean) backingStore.get("useDeviceLicensing"));
                writer.writeString(
                    "vpnConfigurationId",
                    (String) backingStore.get("vpnConfigurationId"));
                return;
            default:
                super.serialize(writer);
                writer.writeBoolean(
                    "useDeviceContext",
                    (Boolean) backingStore.get("useDeviceContext"));
                return;
        }
    }
}
