/*
 * Audit record model whose variant is chosen by an integer record type. The one-argument
 * constructor stores the type and sets an OData type string: type 2 and type 24 each get their own
 * string, and every other value gets one shared default string. The two-argument constructor
 * stores the type without setting any OData type. Field deserializers are the base record's
 * readers, copied into a new map for every type.
 */
package unnamed;

import java.util.HashMap;

public final class ComplianceAuditRecord extends BaseRecord {
    /**
     * Chooses the OData type string set by the one-argument constructor and the branch taken in
     * getFieldDeserializers; it cannot change after construction.
     */
    public final int recordType;

    /**
     * Stores the type without calling setOdataType, unlike the one-argument constructor below.
     */
    public ComplianceAuditRecord(int i, boolean z) {
        super();
        this.recordType = i;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // Every branch, default included, returns a new HashMap built from the base map, so a
        // caller that adds entries to the result leaves the base record's map unchanged.
        switch (this.recordType) {
            case 0:
                return new HashMap(super.getFieldDeserializers());
            case 1:
                return new HashMap(super.getFieldDeserializers());
            case 2:
                return new HashMap(super.getFieldDeserializers());
            case 3:
                return new HashMap(super.getFieldDeserializers());
            case 4:
                return new HashMap(super.getFieldDeserializers());
            case 5:
                return new HashMap(super.getFieldDeserializers());
            case 6:
                return new HashMap(super.getFieldDeserializers());
            case 7:
                return new HashMap(super.getFieldDeserializers());
            case 8:
                return new HashMap(super.getFieldDeserializers());
            case 9:
                return new HashMap(super.getFieldDeserializers());
            case 10:
                return new HashMap(super.getFieldDeserializers());
            case 11:
                return new HashMap(super.getFieldDeserializers());
            case 12:
                return new HashMap(super.getFieldDeserializers());
            case 13:
                return new HashMap(super.getFieldDeserializers());
            case 14:
                return new HashMap(super.getFieldDeserializers());
            case 15:
                return new HashMap(super.getFieldDeserializers());
            case 16:
                return new HashMap(super.getFieldDeserializers());
            case 17:
                return new HashMap(super.getFieldDeserializers());
            case 18:
                return new HashMap(super.getFieldDeserializers());
            case 19:
                return new HashMap(super.getFieldDeserializers());
            case 20:
                return new HashMap(super.getFieldDeserializers());
            case 21:
                return new HashMap(super.getFieldDeserializers());
            case 22:
                return new HashMap(super.getFieldDeserializers());
            case 23:
                return new HashMap(super.getFieldDeserializers());
            case 24:
                return new HashMap(super.getFieldDeserializers());
            case 25:
                return new HashMap(super.getFieldDeserializers());
            case 26:
                return new HashMap(super.getFieldDeserializers());
            case 27:
                return new HashMap(super.getFieldDeserializers());
            default:
                return new HashMap(super.getFieldDeserializers());
        }
    }

    /**
     * Use this constructor when the record must carry its OData type string from the start.
     */
    public ComplianceAuditRecord(int recordType) {
        super();
        this.recordType = recordType;
        // For example, type 2 gets the first listed string and type 24 the second, while types 0,
        // 3 or 100 all fall to the default string.
        switch (recordType) {
            case 2:
                setOdataType("#microsoft.graph.security.complianceDLMSharePointAuditRecord");
                return;
            case 24:
                setOdataType("#microsoft.graph.security.sharePointAuditRecord");
                return;
            default:
                setOdataType("#microsoft.graph.security.campaignAuditRecord");
                return;
        }
    }
}
