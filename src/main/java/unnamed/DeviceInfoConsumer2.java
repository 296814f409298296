/*
 * Callback that records one parsed ParseNode in a device profile. In mode 0 it passes the node's
 * string form to the profile's attributes along with "sensor". Every other mode decodes the node
 * to an IpAddress and passes that along with "ipAddress".
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceInfoConsumer2 implements Consumer {
    public final int mode;
    public final DeviceProfile sink;

    public DeviceInfoConsumer2(DeviceProfile deviceProfile, int mode) {
        this.mode = mode;
        this.sink = deviceProfile;
    }

    @Override
    public final void accept(Object obj) {
        int currentMode = this.mode;
        DeviceProfile deviceProfile = this.sink;
        ParseNode parseNode = (ParseNode) obj;
        switch (currentMode) {
            case 0:
                deviceProfile.attributes.put(parseNode.asString(), "sensor");
                return;
            default:
                deviceProfile.attributes.put((IpAddress) parseNode.decode(new ValueKey(22)), "ipAddress");
                return;
        }
    }
}
