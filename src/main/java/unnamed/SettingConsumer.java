/*
 * Reads one field of a DeviceRestrictions object from a ValueReader and stores it in the owner's
 * backing store under a fixed key.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

// The index selects which property the parsed value is stored under.
public final class SettingConsumer implements Consumer {
    public final int index;
    public final DeviceRestrictions owner;

    public SettingConsumer(DeviceRestrictions owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int index = this.index;
        PropertyHolder owner = this.owner;
        ValueReader r = (ValueReader) reader;
        // Index 0 stores a list of objects built by an EntityFactory as "kioskModeApps"; 1 and 2
        // store booleans as "appsBlockYouTube" and "voiceAssistantBlocked"; any other index stores
        // a boolean as "cellularBlockDataRoaming".
        switch ( index) {
            case 0:
                List list = r.getCollectionOfObjectValues(new EntityFactory(6));
                owner.backingStore.set(list, "kioskModeApps");
                break;
            case 1:
                owner.backingStore.set(r.getBooleanValue(), "appsBlockYouTube");
                break;
            case 2:
                owner.backingStore.set(r.getBooleanValue(), "voiceAssistantBlocked");
                break;
            default:
                owner.backingStore.set(r.getBooleanValue(), "cellularBlockDataRoaming");
                break;
        }
    }
}
