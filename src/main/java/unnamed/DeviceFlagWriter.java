/*
 * Consumer that reads one value from a ValueReader and stores it in the sink's backing store. The
 * setter code given at construction picks the property.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceFlagWriter implements Consumer {
    public final int setter;
    public final DeviceFieldSink propertySink;

    public DeviceFlagWriter(DeviceFieldSink propertySink, int setter) {
        this.setter = setter;
        this.propertySink = propertySink;
    }

    @Override
    public final void accept(Object object) {
        int setter = this.setter;
        DeviceFieldSink propertySink = this.propertySink;
        ValueReader reader = (ValueReader) object;
        // Code 0 reads a DeviceCode object into "code". Every other code reads a Boolean into
        // "escrowsPruned".
        switch (setter) {
            case 0: {
                DeviceCode code = (DeviceCode) reader.getObjectValue(new ModelFactory(21));
                propertySink.backingStore.set(code, "code");
                return;
            }
            default: {
                Boolean escrowsPruned = reader.getBooleanValue();
                propertySink.backingStore.set(escrowsPruned, "escrowsPruned");
                return;
            }
        }
    }
}
