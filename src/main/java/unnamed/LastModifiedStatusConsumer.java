/*
 * Parses one value for an AppVersionReport and stores it in the owner's store: mode 0 reads an
 * OffsetDateTime as lastModifiedDateTime, any other mode reads a ReportStatus enum as status.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class LastModifiedStatusConsumer implements Consumer
{
    // Selects which property of the owner receives the parsed value
    public final int mode;
    public final AppVersionReport owner;

    public LastModifiedStatusConsumer(final AppVersionReport owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.mode) {
            case 0: {
                final OffsetDateTime lastModified = ((ValueReader)o).readOffsetDateTime();
                this.owner.store.set(lastModified, "lastModifiedDateTime");
                return;
            }
            default: {
                // The value from readEnum is cast to ReportStatus, which throws ClassCastException
                // if the parser yields some other non-null type.
                final ReportStatus status = (ReportStatus)((ValueReader)o).readEnum(new ReportStatusParser(0));
                this.owner.store.set(status, "status");
                return;
            }
        }
    }
}
