/*
 * Deserialization callback that reads one value from a ParseNode and stores it in a target's
 * backing store, with the type code chosen at construction deciding the target class, the parse
 * method and the store key. Each instance handles one field; the value passed to accept must be a
 * ParseNode and the target must be of the class cast for that code, or a ClassCastException
 * follows.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class ValueSetter implements Consumer {
    /**
     * Selects the switch case; codes 0 to 28 each have their own case, and any other value,
     * negatives included, falls to the default.
     */
    public final int type;
    /**
     * Owner of the backing store; its runtime class must match the class cast for the chosen code.
     */
    public final Object target;
    public ValueSetter(int type, Object target) {
        this.type=type;
        this.target=target;
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            // Codes 0 and 25 both target SizedMapBase, storing under "consentType" and
            // "restrictedExperience" respectively.
            case 0:
                String s = ((ParseNode) value).getStringValue();
                ((SizedMapBase) target).backingStore.d(s, "consentType");
                break;
            case 1:
                s = ((ParseNode) value).getStringValue();
                ((FlutterMouseCursor) target).backingStore.d(s, "appId");
                break;
            // The enum is read through a KeyDescriptorParser built with 18, and the result is
            // stored on an ExportSettings under "key".
            case 2:
                KeyDescriptor key = (KeyDescriptor) ((ParseNode) value).getEnumValue(new KeyDescriptorParser(18));
                ((ExportSettings) target).backingStore.d(key, "key");
                break;
            case 3:
                s = ((ParseNode) value).getStringValue();
                ((TextHolder) target).backingStore.d(s, "value");
                break;
            case 4:
                s = ((ParseNode) value).getStringValue();
                ((ShiftChangeRequest) target).backingStore.d(s, "recipientUserId");
                break;
            case 5:
                s = ((ParseNode) value).getStringValue();
                ((LocalityInfo) target).backingStore.d(s, "locality");
                break;
            case 6:
                s = ((ParseNode) value).getStringValue();
                ((ScopedEntity) target).backingStore.d(s, "scope");
                break;
            // For example, new ValueSetter(7, entity).accept(node) stores the node's string under
            // "odataType", the key BaseEntity.serialize writes out as "@odata.type".
            case 7:
                s = ((ParseNode) value).getStringValue();
                ((ODataTypedEntity) target).backingStore.d(s, "odataType");
                break;
            // Codes 8, 9 and 11 read ConfigurationData through the same factory built with 28 but
            // cast the target to three different classes, all storing under "configuration".
            case 8:
                ConfigurationData configuration = (ConfigurationData) ((ParseNode) value).getObjectValue(new ConfigurationDataFactory(28));
                ((ConfigurationEntity) target).backingStore.d(configuration, "configuration");
                break;
            case 9:
                configuration = (ConfigurationData) ((ParseNode) value).getObjectValue(new ConfigurationDataFactory(28));
                ((ConfigurationSettings) target).backingStore.d(configuration, "configuration");
                break;
            // The Boolean is stored boxed, as returned by the parse node.
            case 10:
                Boolean enabled = ((ParseNode) value).getBooleanValue();
                ((WritebackSettings) target).backingStore.d(enabled, "deviceWritebackEnabled");
                break;
            case 11:
                configuration = (ConfigurationData) ((ParseNode) value).getObjectValue(new ConfigurationDataFactory(28));
                ((ConfigurationProfile) target).backingStore.d(configuration, "configuration");
                break;
            case 12:
                s = ((ParseNode) value).getStringValue();
                ((DirectoryObjectReference) target).backingStore.d(s, "directoryObjectId");
                break;
            // Codes 13 and 21 share the IdentityInfo factory built with 10; code 13 stores the
            // result as "createdBy", code 21 as "organizer".
            case 13:
                IdentityInfo identity = (IdentityInfo) ((ParseNode) value).getObjectValue(new IdentityInfoFactory(10));
                ((CreatedByEntity) target).backingStore.d(identity, "createdBy");
                break;
            case 14:
                s = ((ParseNode) value).getStringValue();
                ((CodeEntity) target).backingStore.d(s, "code");
                break;
            case 15:
                Notebook notebook = (Notebook) ((ParseNode) value).getObjectValue(new NotebookFactory(16));
                ((NotebookChild) target).backingStore.d(notebook, "parentNotebook");
                break;
            // Codes 16 and 28 store the byte array exactly as the parse node returns it.
            case 16:
                byte[] bArray = ((ParseNode) value).getByteArrayValue();
                ((AttendeeReportHolder) target).backingStore.d(bArray, "attendeeReport");
                break;
            // Codes 17 and the default both read an OffsetDateTime but target different classes
            // and keys.
            case 17:
                OffsetDateTime dateTime = ((ParseNode) value).getOffsetDateTimeValue();
                ((DirectoryObjectBase) target).backingStore.d(dateTime, "lastActionDateTime");
                break;
            case 18:
                s = ((ParseNode) value).getStringValue();
                ((OdataEntityHolder) target).backingStore.d(s, "source");
                break;
            case 19:
                s = ((ParseNode) value).getStringValue();
                ((CapabilitySetting) target).backingStore.d(s, "tenantType");
                break;
            // Collection values, here and at code 24, are stored as the whole list returned by the
            // parse node.
            case 20:
                List list_1 = ((ParseNode) value).getCollectionOfObjectValues(new LocalizationFactory(20));
                ((LocalizedEntity) target).backingStore.d(list_1, "localizations");
                break;
            case 21:
                identity = (IdentityInfo) ((ParseNode) value).getObjectValue(new IdentityInfoFactory(10));
                ((OrganizedEvent) target).backingStore.d(identity, "organizer");
                break;
            // The latitude is stored as a boxed Double under "latitude" on a GeoCoordinates
            // target.
            case 22:
                Double latitude = ((ParseNode) value).getDoubleValue();
                ((GeoCoordinates) target).backingStore.d(latitude, "latitude");
                break;
            case 23:
                EmailInfo emailInfo = (EmailInfo) ((ParseNode) value).getObjectValue(new EmailInfoFactory(24));
                ((NotificationPolicy) target).backingStore.d(emailInfo, "emailInfo");
                break;
            case 24:
                List list = ((ParseNode) value).getCollectionOfObjectValues(new ModelFactory(25));
                ((ExportSettings) target).backingStore.d(list, "elements");
                break;
            case 25:
                RestrictedExperience experience = (RestrictedExperience) ((ParseNode) value).getObjectValue(new RestrictedExperienceFactory(25));
                ((SizedMapBase) target).backingStore.d(experience, "restrictedExperience");
                break;
            case 26:
                FeedbackInfo feedback = (FeedbackInfo) ((ParseNode) value).getObjectValue(new ModelFactory(26));
                ((FeedbackEntity) target).backingStore.d(feedback, "feedback");
                break;
            case 27:
                s = ((ParseNode) value).getStringValue();
                ((RecordEntity) target).backingStore.d(s, "recordType");
                break;
            case 28:
                byte[] keyIdentifier = ((ParseNode) value).getByteArrayValue();
                ((ODataTypeHolder) target).backingStore.d(keyIdentifier, "customKeyIdentifier");
                break;
            // Every code outside 0 to 28 lands here; codes 2, 24 and this default all write into
            // an ExportSettings store, each under a different key.
            default:
                dateTime = ((ParseNode) value).getOffsetDateTimeValue();
                ((ExportSettings) target).backingStore.d(dateTime, "restrictForAppsCreatedAfterDateTime");
                break;
        }
    }
}
