/*
 * Routes one incoming value to one named property. A ValueBinder is built with a numeric kind and
 * a target object, and each accept call uses that kind to decide three things: the target's
 * expected runtime type, the ValueReader method used to read the value (string, boolean, integer,
 * date-time, frequency, list, object or entity), and the property name passed to the target's
 * writer. For list, object and entity reads, a helper built with its own small number is handed to
 * the reader. The binder keeps no state between calls.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

/**
 * Implements the raw Consumer type, so accept takes a plain Object and every cast happens inside
 * it. If the target doesn't match the kind, the first cast of the case fails with
 * ClassCastException before anything is read. If the source is not a ValueReader, the read fails
 * before anything is written.
 */
public final class ValueBinder implements Consumer {

    /**
     * Picks the branch in accept. Kinds 0 to 28 each have their own case, and any other value,
     * including negatives or 29 and up, falls to the default branch.
     */
    public final int kind;

    /**
     * Its writer field receives the value. Its runtime type must be the holder class the chosen
     * kind casts to; for example, kind 11 needs a RelatedPeopleInfo.
     */
    public final Object target;

    /**
     * Stores both values without checks, so a mismatched kind and target only shows up when accept
     * runs.
     */
    public ValueBinder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Writes one property, chosen by kind, from the given reader to the target's writer.
    @Override
    public final void accept(Object source) {
        int kind = this.kind;
        Object target = this.target;
        // Every branch follows the same steps: cast the target, read exactly one value from the
        // source, then call holder.writer.write once with the value first and the property name
        // second.
        switch (kind) {
            case 0: {
                UserRecordHolder holder = (UserRecordHolder) target;
                // The Object returned by getObject is cast to User, so a reader that yields
                // another type throws here and nothing is written.
                User value = (User) ((ValueReader) source).getObject(new IdentityRefGetter(0));
                holder.writer.write(value, "user");
                break;
            }
            case 1: {
                AccessPackageHolder holder = (AccessPackageHolder) target;
                // Booleans stay boxed and are passed straight on. No unboxing happens in this
                // class, so the binder itself never fails on a null result.
                Boolean value = ((ValueReader) source).getBoolean();
                holder.writer.write(value, "isHidden");
                break;
            }
            case 2: {
                ApprovalHolder holder = (ApprovalHolder) target;
                Boolean value = ((ValueReader) source).getBoolean();
                holder.writer.write(value, "isApprovalRequiredForAdd");
                break;
            }
            case 3: {
                AllowedTargetsHolder holder = (AllowedTargetsHolder) target;
                // List reads come back as a raw List, so element types are not checked here. The
                // list returned by getList goes to the writer as is.
                List value = ((ValueReader) source).getList(new IdentityRefGetter(2));
                holder.writer.write(value, "specificAllowedTargets");
                break;
            }
            case 4: {
                // StatusReport is also the target of kind 26, which writes displayName instead of
                // answers. Two binders with different kinds can therefore share one StatusReport.
                StatusReport holder = (StatusReport) target;
                List value = ((ValueReader) source).getList(new PasswordCredentialMapper(0));
                holder.writer.write(value, "answers");
                break;
            }
            case 5: {
                EnabledHolder holder = (EnabledHolder) target;
                Boolean value = ((ValueReader) source).getBoolean();
                // The name isEnabled is also written by kind 22 and by the default branch, each on
                // a different holder type, so only the kind tells these branches apart.
                holder.writer.write(value, "isEnabled");
                break;
            }
            case 6: {
                DescriptionHolder holder = (DescriptionHolder) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "text");
                break;
            }
            case 7: {
                AppIdReport holder = (AppIdReport) target;
                DestinationHolder value = (DestinationHolder) ((ValueReader) source).getObject(new DestinationFactory(1));
                holder.writer.write(value, "destination");
                break;
            }
            case 8: {
                ConnectionHolder holder = (ConnectionHolder) target;
                ConnectionInfo value = (ConnectionInfo) ((ValueReader) source).getObject(new PasswordCredentialMapper(1));
                holder.writer.write(value, "connectionInfo");
                break;
            }
            case 9: {
                // ListHolder serves kinds 9, 12 and 17, with the properties resource, scopes and
                // startDateTime, so each of those properties needs its own binder.
                ListHolder holder = (ListHolder) target;
                OriginIdHolder value = (OriginIdHolder) ((ValueReader) source).getObject(new ResourceFactory(3));
                holder.writer.write(value, "resource");
                break;
            }
            case 10: {
                DisplayNameHolder holder = (DisplayNameHolder) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "principalName");
                break;
            }
            case 11: {
                RelatedPeopleInfo holder = (RelatedPeopleInfo) target;
                // The boxed Integer goes to the writer without conversion. The count is not
                // range-checked here.
                Integer value = ((ValueReader) source).getInteger();
                holder.writer.write(value, "relatedPeopleAssignmentCount");
                break;
            }
            case 12: {
                ListHolder holder = (ListHolder) target;
                List value = ((ValueReader) source).getList(new IdentityRefGetter(4));
                holder.writer.write(value, "scopes");
                break;
            }
            case 13: {
                ReportHolder holder = (ReportHolder) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "reportRange");
                break;
            }
            case 14: {
                CreatedByReport holder = (CreatedByReport) target;
                List value = ((ValueReader) source).getList(new DateTimeFactory(5));
                holder.writer.write(value, "stages");
                break;
            }
            case 15: {
                DirectoryObjectBase holder = (DirectoryObjectBase) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "resourceLink");
                break;
            }
            case 16: {
                QueryRootHolder holder = (QueryRootHolder) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "queryRoot");
                break;
            }
            case 17: {
                ListHolder holder = (ListHolder) target;
                // Date-time reads return an OffsetDateTime, which keeps its offset when it is
                // handed to the writer.
                OffsetDateTime value = ((ValueReader) source).getDateTime();
                holder.writer.write(value, "startDateTime");
                break;
            }
            case 18: {
                TaskProcessingRecord holder = (TaskProcessingRecord) target;
                // Kinds 18 and 20 use getEntity rather than getObject. Here the result is cast to
                // TaskScope, and a different type throws before the write.
                TaskScope value = (TaskScope) ((ValueReader) source).getEntity(new UnitFactory(1));
                holder.writer.write(value, "taskScope");
                break;
            }
            case 19: {
                ActiveDirectoryHolder holder = (ActiveDirectoryHolder) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "activeDirectoryDomainName");
                break;
            }
            case 20: {
                ActivityHolder holder = (ActivityHolder) target;
                Activity value = (Activity) ((ValueReader) source).getEntity(new TypeFactory(2));
                holder.writer.write(value, "activity");
                break;
            }
            case 21: {
                ODataTypeHolder holder = (ODataTypeHolder) target;
                String value = ((ValueReader) source).getString();
                // odataType is also written by kind 28, on a ModelBase target, so the same
                // property name is reached through two different holder casts.
                holder.writer.write(value, "odataType");
                break;
            }
            case 22: {
                SettingsEnabledHolder holder = (SettingsEnabledHolder) target;
                Boolean value = ((ValueReader) source).getBoolean();
                holder.writer.write(value, "isEnabled");
                break;
            }
            case 23: {
                SponsorsHolder holder = (SponsorsHolder) target;
                List value = ((ValueReader) source).getList(new ListSelector(5));
                holder.writer.write(value, "sponsors");
                break;
            }
            case 24: {
                BlackAndWhitePageReport holder = (BlackAndWhitePageReport) target;
                // getFrequency is used only by this branch. Its result is passed on unchanged as
                // userReacceptRequiredFrequency.
                Frequency value = ((ValueReader) source).getFrequency();
                holder.writer.write(value, "userReacceptRequiredFrequency");
                break;
            }
            case 25: {
                MailboxHolder holder = (MailboxHolder) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "deviceDisplayName");
                break;
            }
            case 26: {
                StatusReport holder = (StatusReport) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "displayName");
                break;
            }
            case 27: {
                SessionHolder holder = (SessionHolder) target;
                OffsetDateTime value = ((ValueReader) source).getDateTime();
                holder.writer.write(value, "createdDateTime");
                break;
            }
            case 28: {
                ModelBase holder = (ModelBase) target;
                String value = ((ValueReader) source).getString();
                holder.writer.write(value, "odataType");
                break;
            }
            // Catches every kind outside 0 to 28, treats the target as a DeviceHolder and writes a
            // boolean as isEnabled. A kind that is out of range but paired with a DeviceHolder
            // therefore succeeds quietly. Any other target fails at the cast. No break is needed
            // because this is the last branch.
            default: {
                DeviceHolder holder = (DeviceHolder) target;
                Boolean value = ((ValueReader) source).getBoolean();
                holder.writer.write(value, "isEnabled");
            }
        }
    }

}
