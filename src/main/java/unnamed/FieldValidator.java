/*
 * A Consumer that reads one value from a ValueReader and stores it in the event's store under a
 * key chosen by kind.
 */
package unnamed;

import java.util.function.Consumer;

public final class FieldValidator implements Consumer {

    public final int kind;
    public final EventItem context;

    public FieldValidator(EventItem context, int i) {
        kind = i;
        this.context = context;
    }

    @Override
    public final void accept(Object par) {
        // Kind 0 reads a list built through ItemFactory(22) into attachments, and kind 1 reads a
        // string into originalStartTimeZone. Any other kind reads a string into transactionId.
        switch (kind) {
            case 0: {
                var value = ((ValueReader) par).readList(new ItemFactory(22));
                var reference = context.store;
                reference.set(value, "attachments");
                break;
            }
            case 1: {
                var value = ((ValueReader) par).readString();
                var reference = context.store;
                reference.set((String) value, "originalStartTimeZone");
                break;
            }
            default: {
                var value = ((ValueReader) par).readString();
                var reference = context.store;
                reference.set((String) value, "transactionId");
            }
        }
    }
}
