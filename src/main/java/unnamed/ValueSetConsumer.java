/*
 * Consumer that parses one value from a parse node into the target's backing store, with kind
 * choosing the field.
 */
package unnamed;

import java.util.function.Consumer;

public final class ValueSetConsumer implements Consumer {

    public final int kind;
    public final CreatedDateTimeBinding target;

    public ValueSetConsumer(CreatedDateTimeBinding target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        FieldWriter writer = this.target;
        ParseNode node = (ParseNode) obj;
        // Kind 0 stores a string as locationId; any other kind decodes an EnrollmentStatus through
        // EnumConverter(8) into portInStatus.
        switch (kind) {
            case 0:
                String str = node.getStringValue();
                writer.backingStore.set(str, "locationId");
                return;
            default:
                EnrollmentStatus status = (EnrollmentStatus) node.getEnumValue(new EnumConverter(8));
                writer.backingStore.set(status, "portInStatus");
                return;
        }
    }
}
