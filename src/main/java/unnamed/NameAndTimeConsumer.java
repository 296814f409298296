/*
 * Reads either displayName (kind 0) or createdDateTime (any other kind) from a ValueReader into a
 * SizedMapBase's backing store.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class NameAndTimeConsumer implements Consumer {
    public final int kind;
    public final SizedMapBase target;

    public NameAndTimeConsumer(SizedMapBase sizedMapBase, int i) {
        this.kind = i;
        this.target = sizedMapBase;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0, including negatives, selects the created date-time setter.
        switch (this.kind) {
            case 0:
                String displayName = ((ValueReader) obj).readString();
                this.target.backingStore.set(displayName, "displayName");
                return;
            default:
                OffsetDateTime createdDateTime = ((ValueReader) obj).readDateTime();
                this.target.backingStore.set(createdDateTime, "createdDateTime");
                return;
        }
    }
}
