/*
 * Consumer that stores one value read from a ValueReader into a model object's backing store; kind
 * picks both the target class and the key, so one class serves 30 field setters. The argument to
 * accept is cast to ValueReader and target is cast to the class that kind expects, so a mismatched
 * pair fails with ClassCastException at that cast. Scalars come from typed getters, nested objects
 * and collections through a factory instance built with a number, and enums through getEnumValue
 * with a factory.
 */
package unnamed;

import java.util.function.Consumer;

public final class EntitySetter implements Consumer {
    /**
     * Selects the branch: 0 to 28 each have their own case, and any other value, including 29 or a
     * negative, falls to the default.
     */
    public final int kind;
    /**
     * Kept as Object because its real class depends on kind.
     */
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) obj;
                InventorySetting inventorySetting = (InventorySetting) this.target;
                // Boolean read straight from the reader into the "inventory" key.
                inventorySetting.backingStore.set(valueReader.getBooleanValue(), "inventory");
                break;
            case 1:
                ValueReader valueReader2 = (ValueReader) obj;
                DriveHolder driveHolder = (DriveHolder) this.target;
                // The object parsed through DateTimeFactory(22) is cast to PropertyBag;
                // PropertySetter3 kind 20 uses the same factory for its "properties" key.
                driveHolder.backingStore.set((PropertyBag) valueReader2.getObjectValue(new DateTimeFactory(22)), "parameters");
                break;
            case 2:
                ValueReader valueReader3 = (ValueReader) obj;
                StatusReport statusReport = (StatusReport) this.target;
                // Same StatusReport class as the default branch, which writes "action"; this one
                // writes the completion timestamp.
                statusReport.backingStore.set(valueReader3.getOffsetDateTimeValue(), "runCompletionDateTime");
                break;
            case 3:
                ValueReader valueReader4 = (ValueReader) obj;
                ActivityHolder2 activityHolder2 = (ActivityHolder2) this.target;
                // A list of strings rather than objects; kind 5 reads "command" the same way.
                activityHolder2.backingStore.set(valueReader4.getCollectionOfPrimitiveValues(String.class), "errorDetails");
                break;
            case 4:
                ValueReader valueReader5 = (ValueReader) obj;
                SponsorHolder sponsorHolder = (SponsorHolder) this.target;
                // A collection of objects, each built through the ListSelector(5) factory.
                sponsorHolder.backingStore.set(valueReader5.getCollectionOfObjectValues(new ListSelector(5)), "externalSponsors");
                break;
            case 5:
                ValueReader valueReader6 = (ValueReader) obj;
                CommandHolder commandHolder = (CommandHolder) this.target;
                commandHolder.backingStore.set(valueReader6.getCollectionOfPrimitiveValues(String.class), "command");
                break;
            case 6:
                ValueReader valueReader7 = (ValueReader) obj;
                RegistryHolder registryHolder = (RegistryHolder) this.target;
                registryHolder.backingStore.set((RegistrySettings) valueReader7.getObjectValue(new RecipientFactory(4)), "registry");
                break;
            case 7:
                ValueReader valueReader8 = (ValueReader) obj;
                CampaignHolder campaignHolder = (CampaignHolder) this.target;
                // Collection of objects built through DateTimeFactory(6), a different number from
                // the DateTimeFactory(22) used in kind 1.
                campaignHolder.backingStore.set(valueReader8.getCollectionOfObjectValues(new DateTimeFactory(6)), "registrationCampaign");
                break;
            case 8:
                ValueReader valueReader9 = (ValueReader) obj;
                BaseTypesHolder baseTypesHolder = (BaseTypesHolder) this.target;
                baseTypesHolder.backingStore.set(valueReader9.getCollectionOfObjectValues(new TypeInfoFactory(2)), "baseTypes");
                break;
            case 9:
                ValueReader valueReader10 = (ValueReader) obj;
                OdataTypedEntry odataTypedEntry = (OdataTypedEntry) this.target;
                // Kinds 9 and 25 both write "odataType", each into a different target class.
                odataTypedEntry.backingStore.set(valueReader10.getStringValue(), "odataType");
                break;
            case 10:
                ValueReader valueReader11 = (ValueReader) obj;
                CreatedByReport createdByReport = (CreatedByReport) this.target;
                createdByReport.backingStore.set(valueReader11.getStringValue(), "topic");
                break;
            case 11:
                ValueReader valueReader12 = (ValueReader) obj;
                AppVersionReport appVersionReport = (AppVersionReport) this.target;
                // RecipientFactory instances numbered 4, 5 and 6 feed kinds 6, 11 and 12; kind 6
                // parses one object, the other two parse collections.
                appVersionReport.backingStore.set(valueReader12.getCollectionOfObjectValues(new RecipientFactory(5)), "ccRecipients");
                break;
            case 12:
                ValueReader valueReader13 = (ValueReader) obj;
                SharingHolder sharingHolder = (SharingHolder) this.target;
                sharingHolder.backingStore.set(valueReader13.getCollectionOfObjectValues(new RecipientFactory(6)), "sharedWithUsersAndGroups");
                break;
            case 13:
                ValueReader valueReader14 = (ValueReader) obj;
                PublisherHolder publisherHolder = (PublisherHolder) this.target;
                // PublisherHolder, like TenantHolder and InboundTrustHolder in kinds 14 and 16,
                // keeps its values in a field named store instead of backingStore.
                publisherHolder.store.set(valueReader14.getStringValue(), "type");
                break;
            case 14:
                ValueReader valueReader15 = (ValueReader) obj;
                TenantHolder tenantHolder = (TenantHolder) this.target;
                tenantHolder.store.set(valueReader15.getStringValue(), "tenantId");
                break;
            case 15:
                ValueReader valueReader16 = (ValueReader) obj;
                CollaborationFlowEntry collaborationFlowEntry = (CollaborationFlowEntry) this.target;
                // Built through ValueKey(10) and cast to ApplicationsSettings.
                collaborationFlowEntry.backingStore.set((ApplicationsSettings) valueReader16.getObjectValue(new ValueKey(10)), "applications");
                break;
            case 16:
                ValueReader valueReader17 = (ValueReader) obj;
                InboundTrustHolder inboundTrustHolder = (InboundTrustHolder) this.target;
                // Object built through ListQuery(6) and cast to InboundTrustEntry.
                inboundTrustHolder.store.set((InboundTrustEntry) valueReader17.getObjectValue(new ListQuery(6)), "inboundTrust");
                break;
            case 17:
                ValueReader valueReader18 = (ValueReader) obj;
                SyncSettings syncSettings = (SyncSettings) this.target;
                // Boolean flag; kinds 0 and 27 store booleans the same way.
                syncSettings.backingStore.set(valueReader18.getBooleanValue(), "isSyncAllowed");
                break;
            case 18:
                ValueReader valueReader19 = (ValueReader) obj;
                ClientConfigHolder clientConfigHolder = (ClientConfigHolder) this.target;
                // Nested object cast to AdditionalDataRetrySettings before being stored as
                // clientConfiguration.
                clientConfigHolder.backingStore.set((AdditionalDataRetrySettings) valueReader19.getObjectValue(new IdentityFactory(11)), "clientConfiguration");
                break;
            case 19:
                ValueReader valueReader20 = (ValueReader) obj;
                CallbackSettings callbackSettings = (CallbackSettings) this.target;
                // Parsed with getDurationValue; this CallbackSettings class is also what kind 22
                // casts its nested "callbackConfiguration" object to.
                callbackSettings.backingStore.set(valueReader20.getDurationValue(), "timeoutDuration");
                break;
            case 20:
                ValueReader valueReader21 = (ValueReader) obj;
                ErrorBehaviorHolder errorBehaviorHolder = (ErrorBehaviorHolder) this.target;
                errorBehaviorHolder.backingStore.set((ODataEntity2) valueReader21.getObjectValue(new TypeInfoFactory(5)), "behaviorOnError");
                break;
            case 21:
                ValueReader valueReader22 = (ValueReader) obj;
                BlackAndWhitePageReport blackAndWhitePageReport = (BlackAndWhitePageReport) this.target;
                // getEnumValue maps the wire string to OperatorKind through the TypeFactory(14)
                // instance.
                blackAndWhitePageReport.backingStore.set((OperatorKind) valueReader22.getEnumValue(new TypeFactory(14)), "operator");
                break;
            case 22:
                ValueReader valueReader23 = (ValueReader) obj;
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                callbackHolder.backingStore.set((CallbackSettings) valueReader23.getObjectValue(new ModelFactory2(2)), "callbackConfiguration");
                break;
            case 23:
                ValueReader valueReader24 = (ValueReader) obj;
                Cvss2Summary cvss2Summary = (Cvss2Summary) this.target;
                // Enum read through EnumParser2(13), a different factory class from the
                // TypeFactory used by kinds 21 and 24.
                cvss2Summary.backingStore.set((SeverityLevel) valueReader24.getEnumValue(new EnumParser2(13)), "severity");
                break;
            case 24:
                ValueReader valueReader25 = (ValueReader) obj;
                HoldSettings holdSettings = (HoldSettings) this.target;
                // HoldState enum read through TypeFactory(15), next to kind 21's TypeFactory(14).
                holdSettings.backingStore.set((HoldState) valueReader25.getEnumValue(new TypeFactory(15)), "holdStatus");
                break;
            case 25:
                ValueReader valueReader26 = (ValueReader) obj;
                OdataTypedObject odataTypedObject = (OdataTypedObject) this.target;
                odataTypedObject.backingStore.set(valueReader26.getStringValue(), "odataType");
                break;
            case 26:
                ValueReader valueReader27 = (ValueReader) obj;
                DeploymentHolder deploymentHolder = (DeploymentHolder) this.target;
                // PasswordCredentialMapper(3) builds the nested object, which is cast to
                // DisplayNamedResource before storing.
                deploymentHolder.backingStore.set((DisplayNamedResource) valueReader27.getObjectValue(new PasswordCredentialMapper(3)), "deploymentSummary");
                break;
            case 27:
                ValueReader valueReader28 = (ValueReader) obj;
                UserReadPermissions userReadPermissions = (UserReadPermissions) this.target;
                userReadPermissions.backingStore.set(valueReader28.getBooleanValue(), "allowedToReadOtherUsers");
                break;
            case 28:
                ValueReader valueReader29 = (ValueReader) obj;
                ListHolder listHolder = (ListHolder) this.target;
                // Same ListHolder class that PropertySetter3 kind 19 writes "properties" into.
                listHolder.backingStore.set(valueReader29.getStringValue(), "displayName");
                break;
            default:
                ValueReader valueReader30 = (ValueReader) obj;
                StatusReport statusReport2 = (StatusReport) this.target;
                // Reached for kind 29 and any value outside 0 to 28; the enum is read through
                // ActionFactory(13).
                statusReport2.backingStore.set((AuditActionKind) valueReader30.getEnumValue(new ActionFactory(13)), "action");
                break;
        }
    }

    public EntitySetter(int kind, Object target) {
        // kind is fixed at construction, so each instance sets exactly one field.
        this.kind = kind;
        this.target = target;
    }
}
