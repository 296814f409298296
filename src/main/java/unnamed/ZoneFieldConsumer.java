/*
 * Writes one parsed value into an EntityFieldMapper's backing store. Kind 0 stores the node's
 * offset date-time as firstSeenDateTime, and every other kind stores its string as whoisServer.
 */
package unnamed;

import java.util.function.Consumer;

public final class ZoneFieldConsumer implements Consumer {
    public final int kind;
    public final EntityFieldMapper target;

    public ZoneFieldConsumer(EntityFieldMapper mapper, int kind) {
        this.kind = kind;
        this.target = mapper;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                target.backingStore.set(((ParseNode) value).getOffsetDateTimeValue(), "firstSeenDateTime");
                return;
            default:
                target.backingStore.set(((ParseNode) value).getStringValue(), "whoisServer");
        }
    }
}
