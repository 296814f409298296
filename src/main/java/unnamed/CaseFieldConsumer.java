/*
 * Parses one JSON property into one field of a target model: caseIndex picks both the ParseNode
 * read (string, date-time, enum, long, integer, boolean, object or collection) and the
 * backing-store key the result is written under. Each instance pairs one index with one target, so
 * a deserializer map can hold many instances of this one class, each bound to a property name. The
 * target is cast to the type that the case expects, so an index paired with the wrong target type
 * fails with a ClassCastException on the first accept.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class CaseFieldConsumer implements Consumer {
    /**
     * Selects the case in accept. Values 0 to 28 each name one field, and any other value,
     * negatives included, falls through to the odataType case.
     */
    public final int caseIndex;
    /**
     * Model whose backing store receives the value; its runtime type must match the type that the
     * chosen case casts to.
     */
    public final Object target;

    public CaseFieldConsumer(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(Object node) {
        int i = this.caseIndex;
        Object obj = this.target;
        switch (i) {
            case 0:
                PropertyHolder holder = (SiteHolder) obj;
                String value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "siteWebUrl");
                return;

            // Object collections need a factory that builds each element; case 1 and case 19 pass
            // different factories for recoveryJobs and parameters.
            case 1:
                holder = (EndDateHolder) obj;
                List values = ((ParseNode) node).getCollectionOfObjectValues(new ChildrenFactory(9));
                holder.backingStore.set(values, "recoveryJobs");
                return;

            case 2:
                holder = (ExpirationHolder) obj;
                OffsetDateTime time = ((ParseNode) node).getOffsetDateTimeValue();
                holder.backingStore.set(time, "expirationDateTime");
                return;

            case 3:
                CommonNameHolder nameHolder = (CommonNameHolder) obj;
                value = ((ParseNode) node).getStringValue();
                nameHolder.backingStore.set(value, "commonName");
                return;

            // The payload is built by the factory passed to getObjectValue, cast to PayloadData
            // and stored whole under data.
            case 4:
                holder = (PayloadHolder) obj;
                PayloadData payload = (PayloadData) ((ParseNode) node).getObjectValue(new ProgressEventFactory(17));
                holder.backingStore.set(payload, "data");
                return;

            case 5:
                holder = (LanguageHolder) obj;
                value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "defaultLanguageTag");
                return;

            case 6:
                ExclusionHolder exHolder = (ExclusionHolder) obj;
                Long count = ((ParseNode) node).getLongValue();
                exHolder.backingStore.set(count, "excludedItemCount");
                return;

            // ObjectBuilder and ProvisioningReport keep their values in a field named store rather
            // than backingStore; cases 7, 8, 11 and 16 write there.
            case 7:
                ObjectBuilder builder = (ObjectBuilder) obj;
                time = ((ParseNode) node).getOffsetDateTimeValue();
                builder.store.set(time, "eventDateTime");
                return;

            // Enum cases (8 and 16) pass a factory object to getEnumValue and cast the result to
            // the enum type that is stored.
            case 8:
                ProvisioningReport report = (ProvisioningReport) obj;
                StatusValue status = (StatusValue) ((ParseNode) node).getEnumValue(new StatusFactory(29));
                report.store.set(status, "status");
                return;

            case 9:
                holder = (EntityFieldMapper) obj;
                value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "encryptionCertificate");
                return;

            case 10:
                holder = (ShiftHolder) obj;
                value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "recipientShiftId");
                return;

            case 11:
                report = (ProvisioningReport) obj;
                value = ((ParseNode) node).getStringValue();
                report.store.set(value, "units");
                return;

            case 12:
                ExpirationSettings settings = (ExpirationSettings) obj;
                time = ((ParseNode) node).getOffsetDateTimeValue();
                settings.backingStore.set(time, "expiration");
                return;

            case 13:
                DeviceFieldSink sink = (DeviceFieldSink) obj;
                value = ((ParseNode) node).getStringValue();
                sink.backingStore.set(value, "troubleshootingUrl");
                return;

            // Case 14 reuses the EndDateHolder type from case 1 and stores a Boolean under
            // discoverable, so one target type can take several indexes, one per property.
            case 14:
                holder = (EndDateHolder) obj;
                Boolean flag = ((ParseNode) node).getBooleanValue();
                holder.backingStore.set(flag, "discoverable");
                return;

            case 15:
                holder = (ErrorHolder) obj;
                time = ((ParseNode) node).getOffsetDateTimeValue();
                holder.backingStore.set(time, "lastModifiedDateTime");
                return;

            case 16:
                builder = (ObjectBuilder) obj;
                GroupTypeValue groupType = (GroupTypeValue) ((ParseNode) node).getEnumValue(new CategoryParser(0));
                builder.store.set(groupType, "groupType");
                return;

            // Integer and Long reads (cases 17 and 6) store the boxed result from the node as is.
            case 17:
                holder = (AppCountHolder) obj;
                Integer intValue = ((ParseNode) node).getIntegerValue();
                holder.backingStore.set(intValue, "deployedAppCount");
                return;

            case 18:
                holder = (TaskHolder) obj;
                value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "description");
                return;

            case 19:
                ParameterHolder paramHolder = (ParameterHolder) obj;
                List paramList = ((ParseNode) node).getCollectionOfObjectValues(new ProgressEventFactory(21));
                paramHolder.backingStore.set(paramList, "parameters");
                return;

            // Case 20 stores a nested TaskHolder built by its factory under task, while case 9
            // writes a string to the same EntityFieldMapper type under encryptionCertificate.
            case 20:
                holder = (EntityFieldMapper) obj;
                TaskHolder taskValue = (TaskHolder) ((ParseNode) node).getObjectValue(new GraphEntityFactory(6));
                holder.backingStore.set(taskValue, "task");
                return;

            case 21:
                holder = (ProgressEventHolder) obj;
                time = ((ParseNode) node).getOffsetDateTimeValue();
                holder.backingStore.set(time, "startedDateTime");
                return;

            case 22:
                TeamBase teamBase = (TeamHolder) obj;
                value = ((ParseNode) node).getStringValue();
                teamBase.backingStore.set(value, "teamDescription");
                return;

            case 23:
                MessagingSettings messagingSettings = (MessagingSettings) obj;
                flag = ((ParseNode) node).getBooleanValue();
                messagingSettings.backingStore.set(flag, "allowUserEditMessages");
                return;

            case 24:
                teamBase = (TeamIdHolder) obj;
                value = ((ParseNode) node).getStringValue();
                teamBase.backingStore.set(value, "teamId");
                return;

            case 25:
                holder = (DisplayNameHolder) obj;
                value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "displayName");
                return;

            case 26:
                holder = (AppAccessSettings) obj;
                flag = ((ParseNode) node).getBooleanValue();
                holder.backingStore.set(flag, "allowUserRequestsForAppAccess");
                return;

            case 27:
                holder = (DriveHolder) obj;
                value = ((ParseNode) node).getStringValue();
                holder.backingStore.set(value, "targetResourceId");
                return;

            // Case 28 reads a list of plain strings rather than objects, so no element factory is
            // needed, only the String class.
            case 28:
                DeviceProfile deviceProfile = (SuspiciousRecipients) obj;
                List suspiciousList = ((ParseNode) node).getCollectionOfPrimitiveValues(String.class);
                deviceProfile.backingStore.set(suspiciousList, "suspiciousRecipients");
                return;

            // Every index outside 0 to 28 lands here and writes the string to odataType; in that
            // case the target must be an OdataTypeHolder.
            default:
                OdataTypeHolder odataHolder = (OdataTypeHolder) obj;
                value = ((ParseNode) node).getStringValue();
                odataHolder.backingStore.set(value, "odataType");
                return;
        }
    }
}
