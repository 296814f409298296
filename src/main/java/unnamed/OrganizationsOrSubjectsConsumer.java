/*
 * Consumer that parses an object list from a ValueReader and stores it in the target's backing
 * store. Kind 0 builds connected organizations; any other kind builds subjects.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class OrganizationsOrSubjectsConsumer implements Consumer {
    public final int kind;
    public final MailboxHolder target;
    public OrganizationsOrSubjectsConsumer(final MailboxHolder target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void accept(final Object o) {
        switch (kind) {
            // Listing default first does not change matching, because kind 0 still reaches its own
            // case.
            default: {
                final List subjects = ((ValueReader)o).getCollectionOfObjectValues(new SubjectSetFactory(0));
                this.target.backingStore.set(subjects, "subjects");
                break;
            }
            case 0: {
                final List organizations = ((ValueReader)o).getCollectionOfObjectValues(new ConnectedOrganizationFactory(1));
                this.target.backingStore.set(organizations, "connectedOrganizations");
                break;
            }
        }
    }
}
