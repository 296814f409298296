/*
 * Consumer that copies one value from a parse node into the target's backing store. Kind 0 stores
 * serviceId and kind 1 stores customerPhone, both as strings, and every other kind stores
 * maximumAttendeesCount as an integer.
 */
package unnamed;

import java.util.function.Consumer;

public final class BookingSettingsConsumer implements Consumer {
    // Selects which property of the target is read from the parse node.
    public final int kind;
    public final ModifiedDateTimeReport target;

    public BookingSettingsConsumer(ModifiedDateTimeReport modifiedDateTimeReport, int i) {
        this.kind = i;
        this.target = modifiedDateTimeReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // The target is held as a ModifiedDateTimeReport but is cast to PropertyHolder, so it
            // must be both or the cast throws.
            case 0:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "serviceId");
                return;
            case 1:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getStringValue(), "customerPhone");
                return;
            default:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getIntegerValue(), "maximumAttendeesCount");
                return;
        }
    }
}
