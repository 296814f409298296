/*
 * Writes one deserialized property onto a model object. An instance pairs a target with an index.
 * accept casts its argument to a ValueReader, reads a value of the type that index calls for
 * (string, boolean, timestamp, enum, nested object or list) and passes it to the target's store
 * with a fixed key. The target must be an instance of the class the chosen branch casts to, or
 * accept throws ClassCastException before anything is read. Indices 0 to 27 have their own
 * branches, and any other value, negative ones included, falls to the default.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldSetterTask implements Consumer {


    /**
     * Selects the branch in accept. It is final, so one instance always sets the same property.
     */
    public final int index;
    /**
     * Object whose store receives the value. Its runtime class must match the cast in the branch
     * the index selects; for example, index 3 needs a StatusHolder.
     */
    public final Object target;

    // Reads one property value and stores it on the target under its key; the index selects which
    @Override
    public final void accept(Object object) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0x0: {
                // store.set takes the value first and the key second, and every branch uses that
                // order.
                PropertyHolder holder = (AccessPackageHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "description");
                return;
            }
            case 0x1: {
                TextHolder holder = (TextHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "text");
                return;
            }
            case 0x2: {
                ObjectBuilder holder = (ObjectBuilder) target;
                Boolean value = ((ValueReader) object).readBoolean();
                holder.store.set(value, "isApproverJustificationRequired");
                return;
            }
            case 0x3: {
                PropertyHolder holder = (StatusHolder) target;
                String value = ((ValueReader) object).readString();
                // Keys repeat across branches: "status" is set by indices 3, 13 and 23 on
                // different classes, as a string or as one of two enums. So the index, not the
                // key, decides the cast and the value type.
                holder.store.set(value, "status");
                return;
            }
            case 0x4: {
                PropertyHolder holder = (CreatedByHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "createdBy");
                return;
            }
            case 0x5: {
                OdataTypeHolder holder = (OdataTypeHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0x6: {
                PropertyHolder holder = (CreatedByHolder2) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "createdBy");
                return;
            }
            case 0x7: {
                PropertyHolder holder = (ModifiedTimeHolder) target;
                // Timestamps are read as OffsetDateTime, so the offset is part of the stored type;
                // indices 7 and 14 take this path.
                OffsetDateTime value = ((ValueReader) object).readOffsetDateTime();
                holder.store.set(value, "modifiedDateTime");
                return;
            }
            case 0x8: {
                PropertyHolder holder = (RequiredHolder) target;
                Boolean value = ((ValueReader) object).readBoolean();
                holder.store.set(value, "isRequired");
                return;
            }
            case 0x9: {
                PropertyHolder holder = (OriginIdHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "originId");
                return;
            }
            case 0xa: {
                OdataTypeHolder2 holder = (OdataTypeHolder2) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0xb: {
                PropertyHolder holder = (DisplayNameHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "displayName");
                return;
            }
            case 0xc: {
                PropertyHolder holder = (ListHolder) target;
                // readCollection gets a different helper for each list property (here
                // PoliciesFactory(2), for "decisions" a DecisionReader(2)). The list it returns is
                // stored whole under the key.
                List value = ((ValueReader) object).readCollection(new PoliciesFactory(2));
                holder.store.set(value, "instances");
                return;
            }
            case 0xd: {
                PropertyHolder holder = (DriveHolder) target;
                // readEnum returns a general object that is cast to this property's enum class. If
                // the helper yields anything else, the cast throws.
                StatusEnum3 value = (StatusEnum3) ((ValueReader) object).readEnum(new EnforcementFactory(1));
                holder.store.set(value, "status");
                return;
            }
            case 0xe: {
                PropertyHolder holder = (CreatedByReport) target;
                OffsetDateTime value = ((ValueReader) object).readOffsetDateTime();
                holder.store.set(value, "endDateTime");
                return;
            }
            case 0xf: {
                PropertyHolder holder = (DirectoryObjectBase) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "recommendation");
                return;
            }
            case 0x10: {
                PropertyHolder2 holder = (PackageNameHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "accessPackageDisplayName");
                return;
            }
            case 0x11: {
                TextHolder holder = (TextHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "odataType");
                return;
            }
            case 0x12: {
                RecurrenceHolder holder = (RecurrenceHolder) target;
                // A nested object is read with readObject and a ListSelector helper, then stored
                // as one RecurrenceValue.
                RecurrenceValue value = (RecurrenceValue) ((ValueReader) object).readObject(new ListSelector(3));
                holder.store.set(value, "recurrence");
                return;
            }
            case 0x13: {
                PropertyHolder holder = (ListHolder) target;
                List value = ((ValueReader) object).readCollection(new DecisionReader(2));
                holder.store.set(value, "decisions");
                return;
            }
            case 0x14: {
                DisplayHolder holder = (DisplayHolder) target;
                Boolean value = ((ValueReader) object).readBoolean();
                holder.store.set(value, "recommendationsEnabled");
                return;
            }
            case 0x15: {
                PropertyHolder holder = (StateHolder) target;
                // The same ErrorLogger(1) helper reads "state" here and at index 10 in
                // FieldSetterTask2, both as StateEnum.
                StateEnum value = (StateEnum) ((ValueReader) object).readEnum(new ErrorLogger(1));
                holder.store.set(value, "state");
                return;
            }
            case 0x16: {
                TextHolder holder = (TextHolder) target;
                String value = ((ValueReader) object).readString();
                holder.store.set(value, "text");
                return;
            }
            case 0x17: {
                PropertyHolder holder = (AppVersionReport) target;
                StatusEnum2 value = (StatusEnum2) ((ValueReader) object).readEnum(new PermissionPolicySelector(0));
                holder.store.set(value, "status");
                return;
            }
            case 0x18: {
                // Indices 23 and 24 both target AppVersionReport, so one report can be filled by
                // two instances that differ only in index.
                PropertyHolder holder = (AppVersionReport) target;
                List value = ((ValueReader) object).readCollection(new ListItemReader(5));
                holder.store.set(value, "transcripts");
                return;
            }
            case 0x19: {
                PropertyHolder holder = (DriveHolder) target;
                Boolean value = ((ValueReader) object).readBoolean();
                holder.store.set(value, "displayConcealedNames");
                return;
            }
            case 0x1a: {
                PropertyHolder holder = (RoleMembersHolder) target;
                List value = ((ValueReader) object).readCollection(new PermissionGrantMapper(3));
                holder.store.set(value, "scopedRoleMembers");
                return;
            }
            case 0x1b: {
                PropertyHolder holder = (PermissionsHolder) target;
                List value = ((ValueReader) object).readCollection(new ItemReader(4));
                holder.store.set(value, "inheritablePermissions");
                return;
            }
            // Index 28 and any unlisted index end here and read the "files" list. Unless the
            // target happens to be a BlackAndWhitePageReport, a wrong index surfaces as a
            // ClassCastException rather than being ignored.
            default: {
                PropertyHolder holder = (BlackAndWhitePageReport) target;
                List value = ((ValueReader) object).readCollection(new PoliciesFactory(6));
                holder.store.set(value, "files");
                return;
            }
        }
    }

    public FieldSetterTask(int index, Object target) {
        super();
        this.index = index;
        this.target = target;
    }
}
