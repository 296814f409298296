/*
 * Reads one field of a ComplianceSettings object from a ValueReader and stores it in the owner's
 * backing store under a fixed key.
 */
package unnamed;

import java.util.function.Consumer;

// The index selects which property the parsed value is stored under.
public final class NoiseConsumer implements Consumer {
    public final int index;
    public final ComplianceSettings owner;

    public NoiseConsumer(ComplianceSettings owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object reader) {
        int index = this.index;
        ComplianceSettings owner = this.owner;
        ValueReader r = (ValueReader) reader;
        // Index 0 stores an integer as "sentNoiseLevel"; any other index stores a string as
        // "odataType".
        switch ( index) {
            case 0:
                owner.backingStore.set(r.getIntegerValue(), "sentNoiseLevel");
                break;
            default:
                owner.backingStore.set(r.getStringValue(), "odataType");
                break;
        }
    }
}
