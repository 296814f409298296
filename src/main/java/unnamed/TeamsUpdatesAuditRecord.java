/*
 * Audit record model whose field readers are a copy of the parent's for every variant. The
 * no-argument constructor sets variant 2 and the type tag; the other constructor stores the given
 * variant and does not set the tag.
 */
package unnamed;

import java.util.HashMap;

public final class TeamsUpdatesAuditRecord extends BaseRecord {
    public final int variant;
    @Override
    public final HashMap getFieldDeserializers() {
        // Every branch builds the same copy, so the variant does not change the result.
        switch (variant) {
            default: {
                return new HashMap(super.getFieldDeserializers());
            }
            case 3: {
                return new HashMap(super.getFieldDeserializers());
            }
            case 4: {
                return new HashMap(super.getFieldDeserializers());
            }
            case 2: {
                return new HashMap(super.getFieldDeserializers());
            }
            case 1: {
                return new HashMap(super.getFieldDeserializers());
            }
            case 0: {
                return new HashMap(super.getFieldDeserializers());
            }
        }
    }
    public TeamsUpdatesAuditRecord() {
        super();
        this.variant = 2;
        this.setOdataType("#microsoft.graph.security.teamsUpdatesAuditRecord");
    }
    public TeamsUpdatesAuditRecord(final int variant) {
        super();
        this.variant = variant;
    }
}
