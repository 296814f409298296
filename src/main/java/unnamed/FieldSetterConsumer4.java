/*
 * Parser callback that reads one value from a ValueReader and stores it in the target's backing
 * store under a fixed key. The kind given at construction selects the property and the type the
 * target is cast to, so kind and target class must match or the cast throws ClassCastException.
 * Scalar cases use the reader's string, boolean or date-time reads. Object, enum and list cases
 * pass a factory or parser that builds the nested value. One instance serves many model classes
 * this way instead of one consumer class per property.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldSetterConsumer4 implements Consumer {
    public final int kind;
    public final Object target;

    public FieldSetterConsumer4(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Kinds 0 to 28 have explicit cases; 29 and any other value, negatives included, fall to
        // the default registeredDateTime setter.
        switch (this.kind) {
            case 0:
                // Boolean reads may yield null when the source value is absent, and the null is
                // stored as is.
                Boolean isExternalSender = ((ValueReader) obj).readBoolean();
                ((SenderDetails) this.target).backingStore.set(isExternalSender, "isExternalSender");
                return;
            // Cases 1 and 3 both write the "odataType" key, but on different target classes.
            case 1:
                String odataType = ((ValueReader) obj).readString();
                ((ODataEntry) this.target).backingStore.set(odataType, "odataType");
                return;
            case 2:
                String displayName = ((ValueReader) obj).readString();
                ((NamedEntry) this.target).backingStore.set(displayName, "displayName");
                return;
            case 3:
                String itemOdataType = ((ValueReader) obj).readString();
                ((ODataItem) this.target).backingStore.set(itemOdataType, "odataType");
                return;
            case 4:
                String providerId = ((ValueReader) obj).readString();
                ((ParentBuilder) this.target).backingStore.set(providerId, "providerId");
                return;
            // Nested objects are built by the factory passed to readObject; the result is cast to
            // the property's model type.
            case 5:
                MessageSerializer starter = (MessageSerializer) ((ValueReader) obj).readObject(new ListFactory(27));
                ((MessagesHolder) this.target).backingStore.set(starter, "starter");
                return;
            case 6:
                OffsetDateTime lastModifiedDateTime = ((ValueReader) obj).readDateTime();
                ((MessageSerializer) this.target).backingStore.set(lastModifiedDateTime, "lastModifiedDateTime");
                return;
            case 7:
                AuthorInfo audience = (AuthorInfo) ((ValueReader) obj).readObject(new ListSelector(2));
                ((EngagementIdentitySetSerializer) this.target).backingStore.set(audience, "audience");
                return;
            // Enum values are parsed by the supplied parser, and the cast fixes the enum type
            // stored.
            case 8:
                EnrollmentType enrollmentType = (EnrollmentType) ((ValueReader) obj).readEnum(new EnumValueParser(21));
                ((DeviceEnrollmentFailure) this.target).backingStore.set(enrollmentType, "enrollmentType");
                return;
            // Cases 9 and 15 share the DirectoryObjectBase target type but write different keys.
            case 9:
                String issuerName = ((ValueReader) obj).readString();
                ((DirectoryObjectBase) this.target).backingStore.set(issuerName, "issuerName");
                return;
            // Reads a list of plain strings; case 28 writes another list to the same AppHolder
            // type.
            case 10:
                List entityIds = ((ValueReader) obj).readPrimitiveList(String.class);
                ((AppHolder) this.target).backingStore.set(entityIds, "entityIds");
                return;
            // Stores the value under the "resourceType" key on a PublisherHolder.
            case 11:
                String resourceType = ((ValueReader) obj).readString();
                ((PublisherHolder) this.target).backingStore.set(resourceType, "resourceType");
                return;
            case 12:
                Boolean isOutOfDate = ((ValueReader) obj).readBoolean();
                ((DelegationHolder) this.target).backingStore.set(isOutOfDate, "isOutOfDate");
                return;
            case 13:
                Boolean responseRequested = ((ValueReader) obj).readBoolean();
                ((StartTimeHolder) this.target).backingStore.set(responseRequested, "responseRequested");
                return;
            // Cases 14 and the default both target MailboxHolder, for the tracing object and the
            // registration time.
            case 14:
                MessageTracingSettings tracing = (MessageTracingSettings) ((ValueReader) obj).readObject(new AttributeFactory(0));
                ((MailboxHolder) this.target).backingStore.set(tracing, "tracing");
                return;
            case 15:
                String senderAddress = ((ValueReader) obj).readString();
                ((DirectoryObjectBase) this.target).backingStore.set(senderAddress, "senderAddress");
                return;
            case 16:
                String id = ((ValueReader) obj).readString();
                ((OperatorHolder) this.target).backingStore.set(id, "id");
                return;
            case 17:
                OffsetDateTime startDateTime = ((ValueReader) obj).readDateTime();
                ((ActivityHolder2) this.target).backingStore.set(startDateTime, "startDateTime");
                return;
            case 18:
                OpenIdConnectSetting openIdConnectSetting = (OpenIdConnectSetting) ((ValueReader) obj).readObject(new AttributeFactory(1));
                ((TargetsHolder) this.target).backingStore.set(openIdConnectSetting, "openIdConnectSetting");
                return;
            case 19:
                String domainName = ((ValueReader) obj).readString();
                ((ProviderProperties) this.target).backingStore.set(domainName, "domainName");
                return;
            case 20:
                Boolean isEnabled = ((ValueReader) obj).readBoolean();
                ((FeatureToggle) this.target).backingStore.set(isEnabled, "isEnabled");
                return;
            // Object lists are read element by element through the given factory.
            case 21:
                List includeTargets = ((ValueReader) obj).readObjectList(new TargetListFactory(3));
                ((PasskeyHolder) this.target).backingStore.set(includeTargets, "includeTargets");
                return;
            case 22:
                Boolean isEnforced = ((ValueReader) obj).readBoolean();
                ((EnforcementHolder) this.target).backingStore.set(isEnforced, "isEnforced");
                return;
            case 23:
                String contentId = ((ValueReader) obj).readString();
                ((AttachmentModel) this.target).backingStore.set(contentId, "contentId");
                return;
            case 24:
                String sha1 = ((ValueReader) obj).readString();
                ((ODataHolder) this.target).backingStore.set(sha1, "sha1");
                return;
            case 25:
                Citation citation = (Citation) ((ValueReader) obj).readObject(new CollectionSelector(3));
                ((DepartmentTemplateBinding) this.target).backingStore.set(citation, "citation");
                return;
            case 26:
                List containers = ((ValueReader) obj).readObjectList(new ContainerListFactory(0));
                ((ModifiedDateTimeReport) this.target).backingStore.set(containers, "containers");
                return;
            // Stores the billing classification enum on a SizedMapBase target.
            case 27:
                BillingClassification billingClassification = (BillingClassification) ((ValueReader) obj).readEnum(new Errors(4));
                ((SizedMapBase) this.target).backingStore.set(billingClassification, "billingClassification");
                return;
            // Enum lists go through readEnumList with the parser for one element.
            case 28:
                List applicationPermissions = ((ValueReader) obj).readEnumList(new PermissionParser(29));
                ((AppHolder) this.target).backingStore.set(applicationPermissions, "applicationPermissions");
                return;
            // Catches kind 29 and any unmatched kind, reading a date-time into
            // "registeredDateTime".
            default:
                OffsetDateTime registeredDateTime = ((ValueReader) obj).readDateTime();
                ((MailboxHolder) this.target).backingStore.set(registeredDateTime, "registeredDateTime");
                return;
        }
    }
}
