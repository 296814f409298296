/*
 * Reads one field from a ValueReader into the owner's backing store: kind 0 reads a string into
 * "zone", and any other kind reads a Boolean into "isScanner". The kind is fixed when the consumer
 * is built, so each field gets its own instance.
 */
package unnamed;

import java.util.function.Consumer;

public final class ZoneOrScannerConsumer implements Consumer {
    public final int kind;
    public final NicEvidence owner;

    public ZoneOrScannerConsumer(NicEvidence owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object input) {
        int kind = this.kind;
        NicEvidence owner = this.owner;
        ValueReader reader = (ValueReader) input;
        switch (kind) {
            case 0:
                {
                    String zone = reader.getString();
                    owner.store.set(zone, "zone");
                    return;
                }
            default:
                {
                    Boolean value = reader.getBoolean();
                    owner.store.set(value, "isScanner");
                    return;
                }
        }
    }
}
