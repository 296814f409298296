/*
 * Consumer that copies one value from a ValueReader into a model object's store, with kind fixing
 * both the target's class and the key, giving 30 setters in one class. accept casts its argument
 * to ValueReader and the target to the class its kind expects, so a target of the wrong class
 * fails with ClassCastException; each branch returns right after its single store call.
 */
package unnamed;

import java.util.function.Consumer;

public final class PropertySetter3 implements Consumer {
    /**
     * 0 to 28 select named cases; 29 and every other value, negatives included, reach the default.
     */
    public final int kind;
    public final Object target;

    /**
     * Same argument order as EntitySetter: kind first, then target.
     */
    public PropertySetter3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) obj;
                OdataEntityHolderB odataEntityHolderB = (OdataEntityHolderB) this.target;
                // OdataEntityHolderB keeps its values in a field named store; kinds 7, 9, 16, 20
                // and 26 also write to store rather than backingStore.
                odataEntityHolderB.store.set(valueReader.getBooleanValue(), "required");
                return;
            case 1:
                ValueReader valueReader2 = (ValueReader) obj;
                BlackAndWhitePageReport blackAndWhitePageReport = (BlackAndWhitePageReport) this.target;
                // Collection of objects, each built through IdentityRefGetter(16); kind 22 writes
                // another key on the same BlackAndWhitePageReport class.
                blackAndWhitePageReport.backingStore.set(valueReader2.getCollectionOfObjectValues(new IdentityRefGetter(16)), "parameters");
                return;
            case 2:
                ValueReader valueReader3 = (ValueReader) obj;
                TypedSetting typedSetting = (TypedSetting) this.target;
                // getEnumValue turns the wire string into a SettingKind through the TypeFactory(4)
                // instance.
                typedSetting.backingStore.set((SettingKind) valueReader3.getEnumValue(new TypeFactory(4)), "type");
                return;
            case 3:
                ValueReader valueReader4 = (ValueReader) obj;
                AppHolder appHolder = (AppHolder) this.target;
                appHolder.backingStore.set((AppReference) valueReader4.getObjectValue(new EntityFactory(11)), "app");
                return;
            case 4:
                ValueReader valueReader5 = (ValueReader) obj;
                StatusReport statusReport = (StatusReport) this.target;
                // Kinds 4 and 6 both target StatusReport, as do EntitySetter kind 2 and its
                // default, each writing a different key.
                statusReport.backingStore.set(valueReader5.getStringValue(), "activityResult");
                return;
            case 5:
                ValueReader valueReader6 = (ValueReader) obj;
                SizedMapBase sizedMapBase = (SizedMapBase) this.target;
                // SizedMapBase is written through backingStore, like most targets here.
                sizedMapBase.backingStore.set(valueReader6.getStringValue(), "userId");
                return;
            case 6:
                ValueReader valueReader7 = (ValueReader) obj;
                StatusReport statusReport2 = (StatusReport) this.target;
                statusReport2.backingStore.set(valueReader7.getCollectionOfObjectValues(new PoliciesFactory(17)), "directoryAudits");
                return;
            case 7:
                ValueReader valueReader8 = (ValueReader) obj;
                ProvisioningReport provisioningReport = (ProvisioningReport) this.target;
                // ProvisioningReport is another store-based target; the value is a plain string.
                provisioningReport.store.set(valueReader8.getStringValue(), "auditResourceType");
                return;
            case 8:
                ValueReader valueReader9 = (ValueReader) obj;
                ExternalAuthMethods externalAuthMethods = (ExternalAuthMethods) this.target;
                externalAuthMethods.backingStore.set(valueReader9.getCollectionOfObjectValues(new EntityFactory(13)), "platformCredentialMethods");
                return;
            case 9:
                ValueReader valueReader10 = (ValueReader) obj;
                ModelBase modelBase = (ModelBase) this.target;
                modelBase.store.set(valueReader10.getStringValue(), "value");
                return;
            case 10:
                ValueReader valueReader11 = (ValueReader) obj;
                ClaimsPolicy claimsPolicy = (ClaimsPolicy) this.target;
                // Boolean read for removeUnverifiedEmailClaim; kinds 0 and 14 also read booleans.
                claimsPolicy.backingStore.set(valueReader11.getBooleanValue(), "removeUnverifiedEmailClaim");
                return;
            case 11:
                ValueReader valueReader12 = (ValueReader) obj;
                PolicyAssignmentBody policyAssignmentBody = (PolicyAssignmentBody) this.target;
                // EntityFactory numbers 11, 13 and 14 feed kinds 3, 8 and 11; only kind 8 reads a
                // collection.
                policyAssignmentBody.backingStore.set((TargetHolder) valueReader12.getObjectValue(new EntityFactory(14)), "includeTarget");
                return;
            case 12:
                ValueReader valueReader13 = (ValueReader) obj;
                DisplayNameEntity displayNameEntity = (DisplayNameEntity) this.target;
                // ConfigurationFactory(13) builds each element of this list.
                displayNameEntity.backingStore.set(valueReader13.getCollectionOfObjectValues(new ConfigurationFactory(13)), "authenticationMethodConfigurations");
                return;
            case 13:
                ValueReader valueReader14 = (ValueReader) obj;
                OdataTypedItem odataTypedItem = (OdataTypedItem) this.target;
                // Kinds 13 and 17 both write "odataType", into OdataTypedItem and OdataTypedRecord
                // respectively.
                odataTypedItem.backingStore.set(valueReader14.getStringValue(), "odataType");
                return;
            case 14:
                ValueReader valueReader15 = (ValueReader) obj;
                GuestRoleEntity guestRoleEntity = (GuestRoleEntity) this.target;
                guestRoleEntity.backingStore.set(valueReader15.getBooleanValue(), "allowUserConsentForRiskyApps");
                return;
            case 15:
                ValueReader valueReader16 = (ValueReader) obj;
                ScheduledItem scheduledItem = (ScheduledItem) this.target;
                // Nested object built by DateTimeFactory(18) and cast to DateTime.
                scheduledItem.backingStore.set((DateTime) valueReader16.getObjectValue(new DateTimeFactory(18)), "scheduledStartDateTime");
                return;
            case 16:
                ValueReader valueReader17 = (ValueReader) obj;
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) this.target;
                // The only branch that reads a double.
                oDataTypeHolder.store.set(valueReader17.getDoubleValue(), "averageScore");
                return;
            case 17:
                ValueReader valueReader18 = (ValueReader) obj;
                OdataTypedRecord odataTypedRecord = (OdataTypedRecord) this.target;
                odataTypedRecord.backingStore.set(valueReader18.getStringValue(), "odataType");
                return;
            case 18:
                ValueReader valueReader19 = (ValueReader) obj;
                DirectoryObjectBase directoryObjectBase = (DirectoryObjectBase) this.target;
                // Offset date-time read for createdDateTime, the same getter that EntitySetter
                // kind 2 uses for runCompletionDateTime.
                directoryObjectBase.backingStore.set(valueReader19.getOffsetDateTimeValue(), "createdDateTime");
                return;
            case 19:
                ValueReader valueReader20 = (ValueReader) obj;
                ListHolder listHolder = (ListHolder) this.target;
                // Stores a plain string under "properties"; kind 20 uses the same key on a
                // different class but stores a parsed PropertyBag.
                listHolder.backingStore.set(valueReader20.getStringValue(), "properties");
                return;
            case 20:
                ValueReader valueReader21 = (ValueReader) obj;
                ODataTypeHolder oDataTypeHolder2 = (ODataTypeHolder) this.target;
                // DateTimeFactory(22) with a PropertyBag cast, matching EntitySetter kind 1's
                // "parameters" value.
                oDataTypeHolder2.store.set((PropertyBag) valueReader21.getObjectValue(new DateTimeFactory(22)), "properties");
                return;
            case 21:
                ValueReader valueReader22 = (ValueReader) obj;
                EncryptionSettings encryptionSettings = (EncryptionSettings) this.target;
                // Enum read through EnforcementFactory(7) and cast to EncryptionKind.
                encryptionSettings.backingStore.set((EncryptionKind) valueReader22.getEnumValue(new EnforcementFactory(7)), "encryptionMethod");
                return;
            case 22:
                ValueReader valueReader23 = (ValueReader) obj;
                BlackAndWhitePageReport blackAndWhitePageReport2 = (BlackAndWhitePageReport) this.target;
                // StorageVolumeKind enum read through TypeFactory(6), on the same class that kind
                // 1 fills with parameters.
                blackAndWhitePageReport2.backingStore.set((StorageVolumeKind) valueReader23.getEnumValue(new TypeFactory(6)), "volumeType");
                return;
            case 23:
                ValueReader valueReader24 = (ValueReader) obj;
                ModelVariant modelVariant = (ModelVariant) this.target;
                // ContainerFactory(23) builds the nested object, which is cast to
                // StorageContainer.
                modelVariant.backingStore.set((StorageContainer) valueReader24.getObjectValue(new ContainerFactory(23)), "blobContainer");
                return;
            case 24:
                ValueReader valueReader25 = (ValueReader) obj;
                SessionHolder sessionHolder = (SessionHolder) this.target;
                // The nested object is cast to BookingPageOptions, the class that kind 27 writes
                // customerConsentMessage into.
                sessionHolder.backingStore.set((BookingPageOptions) valueReader25.getObjectValue(new IdentityRefGetter(22)), "bookingPageSettings");
                return;
            case 25:
                ValueReader valueReader26 = (ValueReader) obj;
                EmailHolder emailHolder = (EmailHolder) this.target;
                emailHolder.backingStore.set(valueReader26.getStringValue(), "emailAddress");
                return;
            case 26:
                ValueReader valueReader27 = (ValueReader) obj;
                TimeZoneHolder timeZoneHolder = (TimeZoneHolder) this.target;
                // TimeZoneHolder also keeps its values in store.
                timeZoneHolder.store.set(valueReader27.getStringValue(), "timeZone");
                return;
            case 27:
                ValueReader valueReader28 = (ValueReader) obj;
                BookingPageOptions bookingPageOptions = (BookingPageOptions) this.target;
                // Plain string; kind 25 reads emailAddress the same way.
                bookingPageOptions.backingStore.set(valueReader28.getStringValue(), "customerConsentMessage");
                return;
            case 28:
                ValueReader valueReader29 = (ValueReader) obj;
                AvailabilityHolder availabilityHolder = (AvailabilityHolder) this.target;
                // Collection built through PasswordCredentialMapper(16); EntitySetter kind 26 uses
                // number 3 of the same factory class for a single object.
                availabilityHolder.backingStore.set(valueReader29.getCollectionOfObjectValues(new PasswordCredentialMapper(16)), "customAvailabilities");
                return;
            default:
                ValueReader valueReader30 = (ValueReader) obj;
                WorkingHoursHolder workingHoursHolder = (WorkingHoursHolder) this.target;
                // Reached for kind 29 and any other value outside 0 to 28.
                workingHoursHolder.backingStore.set(valueReader30.getCollectionOfObjectValues(new PermissionGrantMapper(20)), "workingHours");
                return;
        }
    }
}
