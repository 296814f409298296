/*
 * Parses one field of a DeviceSettings2 object from a ValueReader and stores it in the owner's
 * backing store under a fixed key.
 */
package unnamed;

import java.util.function.Consumer;

// The index selects which property the parsed value is stored under.
public final class ChatConsumer implements Consumer {
    public final int index;
    public final DeviceSettings2 owner;

    public ChatConsumer(DeviceSettings2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int index = this.index;
        PropertyHolder owner = this.owner;
        ValueReader r = (ValueReader) reader;
        // Index 0 reads an enum through an EnumParserFactory into "chatType"; any other index
        // reads a plain string into "webUrl".
        switch ( index) {
            case 0:
                owner.backingStore.set(r.getEnumValue(new EnumParserFactory(13)), "chatType");
                break;
            default:
                owner.backingStore.set(r.getStringValue(), "webUrl");
                break;
        }
    }
}
