/*
 * Consumer that copies one value from a parse node onto an ObjectBuilder's writer, with the kind
 * fixed at construction choosing the field. Kind 0 reads an OffsetDateTime into startDateTime.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ReportFieldSetter
        implements Consumer {
    public final int kind;
    public final ObjectBuilder builder;

    public ReportFieldSetter(ObjectBuilder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        ObjectBuilder objectBuilder = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Every other kind reads a boxed Float and stores it as-is under
            // averageReceivedFrameRate.
            default: {
                Float f = parseNode.getFloatValue();
                objectBuilder.writer.set(f, "averageReceivedFrameRate");
                break;
            }
            case 0: {
                OffsetDateTime offsetDateTime = parseNode.getOffsetDateTimeValue();
                objectBuilder.writer.set(offsetDateTime, "startDateTime");
                break;
            }
        }
    }
}
