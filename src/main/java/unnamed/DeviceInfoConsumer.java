/*
 * Parses one value for a ValueHolder2 and writes it into the owner's store, reading a string for
 * mode 0 and a double for any other mode.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceInfoConsumer implements Consumer
{
    // Selects which property of the owner receives the parsed value
    public final int mode;
    public final ValueHolder2 owner;

    public DeviceInfoConsumer(final ValueHolder2 owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0: {
                final String deviceName = ((ValueReader)o).readString();
                this.owner.store.set(deviceName, "deviceName");
                return;
            }
            // Any mode other than 0 reads a double, so an unexpected mode still writes
            // cloudProvisioningScore.
            default: {
                final Double score = ((ValueReader)o).readDouble();
                this.owner.store.set(score, "cloudProvisioningScore");
                return;
            }
        }
    }
}
