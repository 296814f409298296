/*
 * Parsing setter for an AppVersionReport. Kind 0 stores the reader's string under displayName, and
 * any other kind stores it under status.
 */
package unnamed;

import java.util.function.Consumer;

final public class StringFieldConsumer implements Consumer
{
    public final int kind;
    public final AppVersionReport holder;

    public StringFieldConsumer(final AppVersionReport holder, final int value) {
        this.kind = value;
        this.holder = holder;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final PropertyHolder holder = this.holder;
        final ValueReader reader = (ValueReader)o;
        // Both branches read a string, so kind only changes the key written.
        switch (kind) {
            case 0: {
                final String displayName = reader.getStringValue();
                holder.backingStore.set(displayName, "displayName");
                return;
            }
            default: {
                final String status = reader.getStringValue();
                holder.backingStore.set(status, "status");
                return;
            }
        }
    }
}
