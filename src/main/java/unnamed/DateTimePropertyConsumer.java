/*
 * Reads one OffsetDateTime from the ValueReader and stores it on the assignment entity under
 * lastModifiedDateTime when kind is 0, or under assignedDateTime otherwise.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class DateTimePropertyConsumer implements Consumer {
    public final int kind;
    public final AssignmentEntity reporter;

    public DateTimePropertyConsumer(AssignmentEntity assignmentEntity, int i) {
        this.kind = i;
        this.reporter = assignmentEntity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder propertyHolder = this.reporter;
        ValueReader valueReader = (ValueReader) obj;
        // Any kind other than 0, such as 1 or 7, is stored as assignedDateTime; the store takes
        // the value first and the key name second.
        switch (i) {
            case 0:
                OffsetDateTime lastModified = valueReader.readOffsetDateTime();
                propertyHolder.store.put(lastModified, "lastModifiedDateTime");
                return;
            default:
                OffsetDateTime assigned = valueReader.readOffsetDateTime();
                propertyHolder.store.put(assigned, "assignedDateTime");
                return;
        }
    }
}
