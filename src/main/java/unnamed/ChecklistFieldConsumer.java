/*
 * Writes one field of an entity mapper from a value reader, with the index choosing the field.
 * Index 0 reads a list with an AssignmentRequestsGetter(19) element reader into checklistItems.
 * Every other index reads a date-time into lastModifiedDateTime.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class ChecklistFieldConsumer implements Consumer
{
    public final int index;
    public final EntityFieldMapper target;
    
    public ChecklistFieldConsumer(final EntityFieldMapper target, final int index) {
        this.index = index;
        this.target = target;
    }
    
    @Override
    public final void accept(final Object o) {
        // The argument must be a ValueReader; any other object makes this cast throw
        // ClassCastException.
        final ValueReader valueReader = (ValueReader)o;
        switch (this.index) {
            case 0: {
                final List list = valueReader.readList(new AssignmentRequestsGetter(19));
                this.target.properties.set(list, "checklistItems");
                break;
            }
            default: {
                final OffsetDateTime dateTime = valueReader.readDateTime();
                this.target.properties.set(dateTime, "lastModifiedDateTime");
                break;
            }
        }
    }
}
