/*
 * Acts as a field setter during parsing. kind is fixed at construction and picks which property of
 * the holder receives the value read from the ValueReader passed to accept. Object values are
 * built through a factory; the last case reads a boolean.
 */
package unnamed;

import java.util.function.Consumer;

final public class ConfigFieldConsumer implements Consumer
{
    /**
     * 0 sets serviceLocation, 1 sets endDateTime, and any other value sets optOutOfCustomerEmail.
     */
    public final int kind;
    public final ModifiedDateTimeReport holder;

    public ConfigFieldConsumer(final ModifiedDateTimeReport holder, final int value) {
        this.kind = value;
        this.holder = holder;
    }

    @Override
    public final void accept(final Object o) {
        final int kind = this.kind;
        final PropertyHolder holder = this.holder;
        final ValueReader reader = (ValueReader)o;
        switch (kind) {
            case 0: {
                final Location location = (Location)reader.getObjectValue(new LocationFactory(21));
                holder.backingStore.set(location, "serviceLocation");
                return;
            }
            case 1: {
                final DateTimeWithZone dateTime = (DateTimeWithZone)reader.getObjectValue(new DateTimeFactory(18));
                holder.backingStore.set(dateTime, "endDateTime");
                return;
            }
            default: {
                final Boolean b = reader.getBooleanValue();
                holder.backingStore.set(b, "optOutOfCustomerEmail");
                return;
            }
        }
    }
}
