/*
 * Field setter for an EventHolder whose kind, fixed at construction, picks the property a parse
 * node fills: 0 organizer, 1 showAs, 2 exceptionOccurrences, any other kind isDraft. Each case
 * reads the node in the matching form and stores the result in the target's backing store under
 * that key.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class EventFieldValidator implements Consumer {
    public final int kind;

    public final EventHolder target;

    public EventFieldValidator(EventHolder i, int i2) {
        this.kind = i2;
        this.target = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.target.backingStore.set((OrganizerModel) ((ParseNode) obj).getObjectValue(new ParseFactory2(5)), "organizer");
                break;
            case 1:
                this.target.backingStore.set((ShowAsStatus) ((ParseNode) obj).getEnumValue(new EnumParseFactory(2)), "showAs");
                break;
            case 2:
                this.target.backingStore.set((List) ((ParseNode) obj).getCollectionOfObjectValues(new IdentityRefGetter(25)), "exceptionOccurrences");
                break;
            default:
                this.target.backingStore.set(((ParseNode) obj).getBooleanValue(), "isDraft");
                break;
        }
    }
}
