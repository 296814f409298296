/*
 * Parsing setter for a ModifiedDateTimeReport holder. Kind 0 stores a string list under
 * staffMemberIds, and any other kind stores a boolean under isHiddenFromCustomers.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

final public class StaffFieldConsumer implements Consumer
{
    public final int kind;
    public final ModifiedDateTimeReport holder;

    public StaffFieldConsumer(final ModifiedDateTimeReport holder, final int value) {
        this.kind = value;
        this.holder = holder;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final PropertyHolder holder = this.holder;
        // The reader is cast before the switch, so an argument that is not a ValueReader fails for
        // every kind.
        final ValueReader reader = (ValueReader)o;
        switch (kind) {
            case 0: {
                final List<String> list = reader.getCollectionOfPrimitiveValues(String.class);
                holder.backingStore.set(list, "staffMemberIds");
                return;
            }
            default: {
                final Boolean b = reader.getBooleanValue();
                holder.backingStore.set(b, "isHiddenFromCustomers");
                return;
            }
        }
    }
}
