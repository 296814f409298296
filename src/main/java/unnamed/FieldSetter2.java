/*
 * Consumer that reads one value from a parse node and stores it in the target's backing store,
 * with kind choosing the field.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class FieldSetter2 implements Consumer {

    public final int kind;
    public final ContactContext target;

    public FieldSetter2(ContactContext target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        FieldWriter writer = this.target;
        ParseNode node = (ParseNode) obj;
        // Kind 0 stores a string under defaultCurrencyIso; every other kind stores a date-time
        // under lastUpdatedDateTime.
        switch (kind) {
            case 0:
                String str = node.getStringValue();
                writer.backingStore.set(str, "defaultCurrencyIso");
                return;
            default:
                OffsetDateTime offsetDateTime = node.getOffsetDateTimeValue();
                writer.backingStore.set(offsetDateTime, "lastUpdatedDateTime");
                return;
        }
    }
}
