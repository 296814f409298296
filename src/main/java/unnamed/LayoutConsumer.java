/*
 * Reads one field of a LayoutEntity from a ValueReader and stores it in the owner's backing store
 * under a fixed key.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

// The index selects which property the parsed value is stored under.
public final class LayoutConsumer implements Consumer {
    public final int index;
    public final LayoutEntity owner;

    public LayoutConsumer(LayoutEntity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int index = this.index;
        PropertyHolder owner = this.owner;
        ValueReader r = (ValueReader) reader;
        // Index 0 parses an enum through an EnumValueFactory into "layoutType"; any other index
        // stores an OffsetDateTime as "originalCreatedDateTime".
        switch ( index) {
            case 0:
                owner.backingStore.set(r.getEnumValue(new EnumValueFactory(8)), "layoutType");
                break;
            default:
                OffsetDateTime time = r.getOffsetDateTimeValue();
                owner.backingStore.set(time, "originalCreatedDateTime");
                break;
        }
    }
}
