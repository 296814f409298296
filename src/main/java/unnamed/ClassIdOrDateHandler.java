/*
 * Writes one parsed JSON value into a SubmissionRecord's backing store, choosing the property by
 * the kind code given at construction.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class ClassIdOrDateHandler implements Consumer {

    public final int kind;
    public final SubmissionRecord target;

    public ClassIdOrDateHandler(
            SubmissionRecord target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object raw) {
        int kind = this.kind;
        PropertyHolder target = this.target;
        ValueReader node = (ValueReader) raw;
        // Kind 0 reads a string into "classId". Every other kind reads a date-time into
        // "submissionDateTime".
        switch (kind) {
            case 0: {
                String classId = node.readString();
                target.backingStore.set(classId, "classId");
                return;
            }
            default: {
                OffsetDateTime submissionDateTime = node.readOffsetDateTime();
                target.backingStore.set(submissionDateTime, "submissionDateTime");
                return;
            }
        }
    }
}
