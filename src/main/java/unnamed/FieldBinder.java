/*
 * Implements a Consumer that copies one value from a ValueReader into a property store on a target
 * object, with an integer kind picking the target type, the reader call and the key. Every case
 * casts both target and input, so kind and target must be paired as the switch expects or a
 * ClassCastException follows. Kinds 0 to 28 have explicit cases, and every other value, negative
 * ones included, falls to the payloads list case.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class FieldBinder implements Consumer {

    /**
     * Fixed at construction, so the same binder always writes the same key on the same target.
     */
    public final int kind;
    /**
     * Object whose store receives the value; its runtime type must match the cast for kind.
     */
    public final Object target;

    public FieldBinder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Reads one value from the input and stores it on the target under the property name chosen by kind.
    @Override
    public final void accept(Object input) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Plain string values go straight into the store; kinds 4, 5, 14, 16, 19, 20, 21,
                // 24 and 25 follow the same pattern with other keys.
                SpokenLanguageSettings holder = (SpokenLanguageSettings) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "spokenLanguage");
                break;
            }
            case 1: {
                PropertyHolder holder = (ActivityHolder2) target;
                // readObject is handed a factory and its result is cast to ErrorInfo, so that
                // factory must produce an ErrorInfo; kinds 10, 11, 18 and 22 do the same for their
                // own types.
                ErrorInfo value = (ErrorInfo) ((ValueReader) input).readObject(new EntityFactory(20));
                holder.store.set(value, "error");
                break;
            }
            case 2: {
                AppHolder holder = (AppHolder) target;
                // The boolean kinds, 2, 3, 7, 15 and 27, differ only in target type, key and which
                // store they use.
                Boolean value = ((ValueReader) input).readBoolean();
                // This case writes to backingStore rather than store; kinds 3, 14, 21 and 28 also
                // do.
                holder.backingStore.set(value, "hostOnly");
                break;
            }
            case 3: {
                ProvisioningReport holder = (ProvisioningReport) target;
                Boolean value = ((ValueReader) input).readBoolean();
                holder.backingStore.set(value, "allowRedirect");
                break;
            }
            case 4: {
                // Kinds 4 and 8 both cast to DirectoryObjectBase, so one such target can take both
                // a displayName binder and a type binder.
                PropertyHolder holder = (DirectoryObjectBase) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "displayName");
                break;
            }
            case 5: {
                CalculatedValue holder = (CalculatedValue) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "outputType");
                break;
            }
            case 6: {
                PropertyHolder holder = (CreatedByReport) target;
                // readObjectList is given a factory and the resulting List is stored whole under
                // one key; the default case reads payloads the same way.
                List value = ((ValueReader) input).readObjectList(new DateTimeFactory(25));
                holder.store.set(value, "calendars");
                break;
            }
            case 7: {
                RosterSettings holder = (RosterSettings) target;
                Boolean value = ((ValueReader) input).readBoolean();
                holder.store.set(value, "isInteractiveRosterEnabled");
                break;
            }
            case 8: {
                PropertyHolder holder = (DirectoryObjectBase) target;
                // Enums go through readEnum with a parser object and the result is cast to
                // CallType; kind 28 does the same for SecuritySessionType.
                CallType value = (CallType) ((ValueReader) input).readEnum(new EnumValueParser(10));
                holder.store.set(value, "type");
                break;
            }
            case 9: {
                PropertyHolder holder = (CreatedByReport) target;
                // Kinds 9, 12 and 26 store an OffsetDateTime; 9 and 12 use the same key
                // createdDateTime on different target types.
                OffsetDateTime value = ((ValueReader) input).readDateTime();
                holder.store.set(value, "createdDateTime");
                break;
            }
            case 10: {
                MeetingEntity holder = (OrganizedMeeting) target;
                IdentityRef value = (IdentityRef) ((ValueReader) input).readObject(new IdentityRefGetter(10));
                holder.store.set(value, "meetingOrganizer");
                break;
            }
            case 11: {
                PropertyHolder holder = (VerticalSectionHolder) target;
                VerticalSectionData value = (VerticalSectionData) ((ValueReader) input).readObject(new ModelFactory2(28));
                holder.store.set(value, "verticalSection");
                break;
            }
            case 12: {
                PropertyHolder holder = (ActivityHolder2) target;
                OffsetDateTime value = ((ValueReader) input).readDateTime();
                holder.store.set(value, "createdDateTime");
                break;
            }
            case 13: {
                PropertyHolder holder = (CreatedByReport) target;
                // Integers come back boxed from readInteger; kind 17 stores one under
                // membersCount.
                Integer value = ((ValueReader) input).readInteger();
                holder.store.set(value, "percentProgress");
                break;
            }
            case 14: {
                IssuerKeyInfo holder = (IssuerKeyInfo) target;
                String value = ((ValueReader) input).readString();
                holder.backingStore.set(value, "issuerSki");
                break;
            }
            case 15: {
                PropertyHolder holder = (IssuerHintSettings) target;
                Boolean value = ((ValueReader) input).readBoolean();
                holder.store.set(value, "isIssuerHintEnabled");
                break;
            }
            case 16: {
                CertificationInfo holder = (CertificationInfo) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "certificationDetailsUrl");
                break;
            }
            case 17: {
                MemberCountInfo holder = (MemberCountInfo) target;
                Integer value = ((ValueReader) input).readInteger();
                holder.store.set(value, "membersCount");
                break;
            }
            case 18: {
                PropertyHolder holder = (DeviceSettings2) target;
                MessagePreview value = (MessagePreview) ((ValueReader) input).readObject(new DiscriminatorFactory(27));
                holder.store.set(value, "lastMessagePreview");
                break;
            }
            case 19: {
                ThreadInfo holder = (ThreadInfo) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "threadId");
                break;
            }
            case 20: {
                PropertyHolder holder = (VersionedEntity) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "etag");
                break;
            }
            case 21: {
                ODataTypeHolder holder = (ODataTypeHolder) target;
                String value = ((ValueReader) input).readString();
                holder.backingStore.set(value, "id");
                break;
            }
            case 22: {
                // MessagePreview is also what kind 18 produces, so a preview built there can
                // itself be filled by a kind 22 binder.
                PropertyHolder holder = (MessagePreview) target;
                MessageBody value = (MessageBody) ((ValueReader) input).readObject(new PoliciesFactory(7));
                holder.store.set(value, "body");
                break;
            }
            case 23: {
                DlpActionInfo holder = (DlpActionInfo) target;
                // Unlike the single-enum kinds, this reads an EnumSet, so several flags can be
                // stored under dlpAction at once.
                EnumSet value = ((ValueReader) input).readEnumSet(new EnumSetFactory(8));
                holder.store.set(value, "dlpAction");
                break;
            }
            case 24: {
                ComplianceActionInfo holder = (ComplianceActionInfo) target;
                String value = ((ValueReader) input).readString();
                // Kinds 24 and 25 both write odataType; only the cast of the target differs.
                holder.store.set(value, "odataType");
                break;
            }
            case 25: {
                TypedResource holder = (TypedResource) target;
                String value = ((ValueReader) input).readString();
                holder.store.set(value, "odataType");
                break;
            }
            case 26: {
                PropertyHolder holder = (BlackAndWhitePageReport) target;
                OffsetDateTime value = ((ValueReader) input).readDateTime();
                holder.store.set(value, "checkedDateTime");
                break;
            }
            case 27: {
                EnabledSetting holder = (EnabledSetting) target;
                Boolean value = ((ValueReader) input).readBoolean();
                holder.store.set(value, "isEnabled");
                break;
            }
            case 28: {
                // The target is cast to CloudAppSecuritySettings but held as
                // DeviceConfigurationBase, whose backingStore receives the enum.
                DeviceConfigurationBase holder = (CloudAppSecuritySettings) target;
                SecuritySessionType value = (SecuritySessionType) ((ValueReader) input).readEnum(new EnumParser(15));
                holder.backingStore.set(value, "cloudAppSecurityType");
                break;
            }
            default: {
                PropertyHolder holder = (SessionHolder) target;
                List value = ((ValueReader) input).readObjectList(new ListQuery(1));
                holder.store.set(value, "payloads");
                break;
            }
        }
    }
}
