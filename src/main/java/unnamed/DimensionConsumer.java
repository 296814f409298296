/*
 * Reads one double from a ValueReader and stores it in a CapabilitiesReport's backing store as
 * either its height or its width.
 */
package unnamed;

import java.util.function.Consumer;

// The kind selects which property the parsed value is stored under.
public final class DimensionConsumer implements Consumer {
    public final int kind;
    public final CapabilitiesReport owner;

    public DimensionConsumer(CapabilitiesReport owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int kind = this.kind;
        PropertyHolder owner = this.owner;
        ValueReader reader2 = (ValueReader) reader;
        // Kind 0 writes "height"; every other kind, not only 1, falls through to "width".
        switch ( kind) {
            case 0:
                owner.backingStore.set(reader2.getDoubleValue(), "height");
                break;
            default:
                owner.backingStore.set(reader2.getDoubleValue(), "width");
                break;
        }
    }
}
