/*
 * Parses one list for a LandingPagesHolder and stores it in the owner's store: mode 0 reads an
 * object list as endUserNotifications, any other mode reads one as trainings.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ModeOwnerConsumer implements Consumer
{
    // Selects which property of the owner receives the parsed value
    public final int mode;
    public final LandingPagesHolder owner;

    public ModeOwnerConsumer(final LandingPagesHolder owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0: {
                // Each branch hands readObjectList a different helper for its elements,
                // IdentityRefGetter here and ListSelector below.
                final List notifications = ((ValueReader)o).readObjectList(new IdentityRefGetter(14));
                this.owner.store.set(notifications, "endUserNotifications");
                return;
            }
            default: {
                final List trainings = ((ValueReader)o).readObjectList(new ListSelector(13));
                this.owner.store.set(trainings, "trainings");
                return;
            }
        }
    }
}
