/*
 * Deserialization callback that reads an object list from a FieldReader and stores it in the
 * owner's backing store. Kind 0 fills "assignments"; any other kind fills "deviceStates".
 */
package unnamed;

import java.util.function.Consumer;

public final class AssignmentStateConsumer implements Consumer
{
    public final int kind;
    public final SessionHolder owner;

    public AssignmentStateConsumer(final SessionHolder owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        // kind selects which field of the owner this consumer fills
        switch (this.kind) {
            default: {
                final SessionHolder sessionHolder = this.owner;
                // Each list element is built through an EntityFactory.
                sessionHolder.backingStore.set(((FieldReader)o).getObjectListValue(new EntityFactory(19)), "deviceStates");
                return;
            }
            case 0: {
                final SessionHolder sessionHolder2 = this.owner;
                // This is the last case, so it needs no return.
                sessionHolder2.backingStore.set(((FieldReader)o).getObjectListValue(new AttributeFactory(20)), "assignments");
            }
        }
    }
}
