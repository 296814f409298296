/*
 * Consumer that copies one parsed value into a model's backing store, with kind choosing both the
 * target's type and the field. accept casts target to the type that kind expects and reads the
 * value with the matching typed getter: string, long, double, boolean, date-time, enum, object or
 * collection. It then stores the value under the field's key. A kind that does not match the
 * target's real type fails with ClassCastException. For example, kind 14 on a GeoCoordinates
 * target reads a double and stores it as altitude.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertySetter4 implements Consumer {

    public final int kind;
    public final Object target;

    public PropertySetter4(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0: a collection of strings parsed from the node, stored in the holder's backing
            // store.
            case 0:

                StringListHolder stringListHolder = (StringListHolder) target;
                List values = ((ParseNode) obj).getCollectionOfPrimitiveValues(String.class);
                stringListHolder.backingStore.set(values, "");
                break;

            // Kind 1: the string value becomes the attachment's contentData.
            case 1:
                FileAttachment fileAttachment = (FileAttachment) target;
                String contentData = ((ParseNode) obj).getStringValue();
                fileAttachment.backingStore.set(contentData, "contentData");
                break;

            // Kind 2: a long stored as fileSize.
            case 2:
                ODataHolder odataHolder = (ODataHolder) target;
                Long fileSize = ((ParseNode) obj).getLongValue();
                odataHolder.backingStore.set(fileSize, "fileSize");
                break;

            // Kind 3: the enum is decoded by EnumValueParser(23) and cast to AlgorithmType.
            case 3:
                ModelBase modelBase = (ModelBase) target;
                AlgorithmType algorithm = (AlgorithmType) ((ParseNode) obj).getEnumValue(new EnumValueParser(23));
                modelBase.backingStore.set(algorithm, "algorithm");
                break;

            // Kind 4: a date-time stored as createdDateTime.
            case 4:
                CreatedDateTimeBinding createdDateTimeBinding = (CreatedDateTimeBinding) target;
                OffsetDateTime createdDateTime = ((ParseNode) obj).getOffsetDateTimeValue();
                createdDateTimeBinding.backingStore.set(createdDateTime, "createdDateTime");
                break;

            // Kind 5: a nested object built by ModelFactory(4), stored as customProperties.
            case 5:
                StatusBinding statusBinding = (StatusBinding) target;
                CustomProperties customProperties = (CustomProperties) ((ParseNode) obj).getObjectValue(new ModelFactory(4));
                statusBinding.backingStore.set(customProperties, "customProperties");
                break;

            // Kind 6: a boolean stored as isItemVersioningEnabled.
            case 6:
                ListItemVersionSettings listItemVersionSettings = (ListItemVersionSettings) target;
                Boolean isItemVersioningEnabled = ((ParseNode) obj).getBooleanValue();
                listItemVersionSettings.backingStore.set(isItemVersioningEnabled, "isItemVersioningEnabled");
                break;

            // Kind 7: the string is stored under the lowercase key etag.
            case 7:
                ConditionalResource conditionalResource = (ConditionalResource) target;
                String eTag = ((ParseNode) obj).getStringValue();
                conditionalResource.backingStore.set(eTag, "etag");
                break;

            // Kind 8: a long stored as maxStoragePerContainerInBytes.
            case 8:
                UrlTemplateHolder urlTemplateHolder = (UrlTemplateHolder) target;
                Long maxStoragePerContainerInBytes = ((ParseNode) obj).getLongValue();
                urlTemplateHolder.backingStore.set(maxStoragePerContainerInBytes, "maxStoragePerContainerInBytes");
                break;

            // Kinds 9, 10, 11 and 17 all store a string under odataType, each on a different
            // target type.
            case 9:
                DiscoverabilityBinding discoverabilityBinding = (DiscoverabilityBinding) target;
                String odataType = ((ParseNode) obj).getStringValue();
                discoverabilityBinding.backingStore.set(odataType, "odataType");
                break;

            case 10:
                ODataObject odataObject = (ODataObject) target;
                String objectOdataType = ((ParseNode) obj).getStringValue();
                odataObject.backingStore.set(objectOdataType, "odataType");
                break;

            case 11:
                ODataRecord odataRecord = (ODataRecord) target;
                String recordOdataType = ((ParseNode) obj).getStringValue();
                odataRecord.backingStore.set(recordOdataType, "odataType");
                break;

            // Kind 12: the string is stored as sortOrder.
            case 12:
                SortSettings sortSettings = (SortSettings) target;
                String sortOrder = ((ParseNode) obj).getStringValue();
                sortSettings.backingStore.set(sortOrder, "sortOrder");
                break;

            // Kind 13: the string is stored as content.
            case 13:
                ContentHolder contentHolder = (ContentHolder) target;
                String content = ((ParseNode) obj).getStringValue();
                contentHolder.backingStore.set(content, "content");
                break;

            // Kind 14: a double stored as altitude.
            case 14:
                GeoCoordinates geoCoordinates = (GeoCoordinates) target;
                Double altitude = ((ParseNode) obj).getDoubleValue();
                geoCoordinates.backingStore.set(altitude, "altitude");
                break;

            // Kind 15: the string is stored as resourceName.
            case 15:
                DetectionBinding detectionBinding = (DetectionBinding) target;
                String resourceName = ((ParseNode) obj).getStringValue();
                detectionBinding.backingStore.set(resourceName, "resourceName");
                break;

            // Kind 16: a date-time stored as restorePointDateTime.
            case 16:
                PlatformResource platformResource = (PlatformResource) target;
                OffsetDateTime restorePointDateTime = ((ParseNode) obj).getOffsetDateTimeValue();
                platformResource.backingStore.set(restorePointDateTime, "restorePointDateTime");
                break;

            case 17:
                ODataEntry odataEntry = (ODataEntry) target;
                String entryOdataType = ((ParseNode) obj).getStringValue();
                odataEntry.backingStore.set(entryOdataType, "odataType");
                break;

            // Kind 18: the enum is decoded by ProfileErrorLog(29) and cast to Severity.
            case 18:
                BaseModel baseModel = (BaseModel) target;
                Severity severity = (Severity) ((ParseNode) obj).getEnumValue(new ProfileErrorLog(29));
                baseModel.backingStore.set(severity, "severity");
                break;

            // Kinds 19, 22 and 27 all target ContactContext; here a list of objects built by
            // Query(1) becomes webparts.
            case 19:
                ContactContext contactContext = (ContactContext) target;
                List webparts = ((ParseNode) obj).getCollectionOfObjectValues(new Query(1));
                contactContext.backingStore.set(webparts, "webparts");
                break;

            // Kind 20: objects built by CollectionFactory(8) become the components list.
            case 20:
                Host host = (Host) target;
                List components = ((ParseNode) obj).getCollectionOfObjectValues(new CollectionFactory(8));
                host.backingStore.set(components, "components");
                break;

            // Kinds 21 and 23 both parse a Host with HostFactory(27) and store it under host, on
            // different target types.
            case 21:
                HostReference hostReference = (HostReference) target;
                Host component = (Host) ((ParseNode) obj).getObjectValue(new HostFactory(27));
                hostReference.backingStore.set(component, "host");
                break;

            // Kind 22: a date-time stored as lastSeenDateTime.
            case 22:
                ContactContext contactContext2 = (ContactContext) target;
                OffsetDateTime lastSeenDateTime = ((ParseNode) obj).getOffsetDateTimeValue();
                contactContext2.backingStore.set(lastSeenDateTime, "lastSeenDateTime");
                break;

            case 23:
                ConditionalResource conditionalResource2 = (ConditionalResource) target;
                Host node = (Host) ((ParseNode) obj).getObjectValue(new HostFactory(27));
                conditionalResource2.backingStore.set(node, "host");
                break;

            // Kind 24: an integer stored as timesObserved.
            case 24:
                ValueHolderResource valueHolderResource = (ValueHolderResource) target;
                Integer timesObserved = ((ParseNode) obj).getIntegerValue();
                valueHolderResource.backingStore.set(timesObserved, "timesObserved");
                break;

            // Kind 25: the string is stored under description.
            case 25:
                ODataTypeHolder odataTypeHolder = (ODataTypeHolder) target;
                String description = ((ParseNode) obj).getStringValue();
                odataTypeHolder.backingStore.set(description, "description");
                break;

            // Kind 26: the string is stored as registrant.
            case 26:
                RegistrationRecord registrationRecord = (RegistrationRecord) target;
                String registrant = ((ParseNode) obj).getStringValue();
                registrationRecord.backingStore.set(registrant, "registrant");
                break;

            // Kind 27: a boolean stored as isEnabled.
            case 27:
                ContactContext contactContext3 = (ContactContext) target;
                Boolean isEnabled = ((ParseNode) obj).getBooleanValue();
                contactContext3.backingStore.set(isEnabled, "isEnabled");
                break;

            // Kind 28: an object built by EntityFactory3(5), stored as
            // sensorCandidateActivationConfiguration.
            case 28:
                SensorSettings sensorSettings = (SensorSettings) target;
                SensorActivationConfiguration configuration = (SensorActivationConfiguration) ((ParseNode) obj).getObjectValue(new EntityFactory3(5));
                sensorSettings.backingStore.set(configuration, "sensorCandidateActivationConfiguration");
                break;
            // Any kind outside 0 to 28 goes through the target's setValue instead of writing the
            // backing store directly.
            default:

                ValueHolderResource valueHolderResource2 = (ValueHolderResource) target;
                String value = ((ParseNode) obj).getStringValue();
                valueHolderResource2.setValue(value);
                break;
        }

    }
}
