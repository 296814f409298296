/*
 * Reads one field of a DeviceEvidence object from a ValueReader and stores it in the owner's
 * backing store under a fixed key.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

// The index selects which property the parsed value is stored under.
public final class StatusConsumer2 implements Consumer {
    public final int index;
    public final DeviceEvidence owner;

    public StatusConsumer2(DeviceEvidence owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int index = this.index;
        DeviceProfile owner = this.owner;
        ValueReader r = (ValueReader) reader;
        // Index 0 parses an enum through an EnumParserFactory into "defenderAvStatus"; any other
        // index stores a list of objects built by a SenderFactory as "resourceAccessEvents".
        switch ( index) {
            case 0:
                owner.backingStore.set(r.getEnumValue(new EnumParserFactory(25)), "defenderAvStatus");
                break;
            default:
                List list = r.getCollectionOfObjectValues(new SenderFactory(13));
                owner.backingStore.set(list, "resourceAccessEvents");
                break;
        }
    }
}
