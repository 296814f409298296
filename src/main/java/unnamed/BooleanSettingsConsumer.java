/*
 * Consumer that reads a boolean from a parse node into the target's backing store. Kind 0 sets
 * smsNotificationsEnabled, and any other kind, for example 1 or -3, sets
 * isCustomerAllowedToManageBooking.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanSettingsConsumer implements Consumer {
    // Selects which property of the target is read from the parse node.
    public final int kind;
    public final ModifiedDateTimeReport target;

    public BooleanSettingsConsumer(ModifiedDateTimeReport modifiedDateTimeReport, int i) {
        this.kind = i;
        this.target = modifiedDateTimeReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Works only when the target is also a PropertyHolder; otherwise the cast throws
            // ClassCastException.
            case 0:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "smsNotificationsEnabled");
                return;
            default:
                ((PropertyHolder) this.target).backingStore.set(((ParseNode) obj).getBooleanValue(), "isCustomerAllowedToManageBooking");
                return;
        }
    }
}
