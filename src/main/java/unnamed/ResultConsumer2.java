/*
 * Consumer that takes a ResultSetMapping and copies one of its properties into the holder's
 * fields. Kind 0 writes the domain status under "domainStatus"; any other kind writes the
 * registration date-time under "registrationDateTime".
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ResultConsumer2 implements Consumer {
    public final int kind;
    public final EntityFieldMapper holder;

    public ResultConsumer2(EntityFieldMapper mainEntityClass, int kind) {
        this.kind = kind;
        this.holder = mainEntityClass;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.holder;

        // Any argument that is not a ResultSetMapping throws ClassCastException here.
        ResultSetMapping resultSetMapping = (ResultSetMapping) obj;

        switch (kind) {

            case 0:
                String name = resultSetMapping.getDomainStatus();
                propertyHolder.fields.writeField(name, "domainStatus");
                break;
            default:
                OffsetDateTime creationTime = resultSetMapping.getRegistrationDateTime();
                propertyHolder.fields.writeField(creationTime, "registrationDateTime");
                break;
        }
    }
}
