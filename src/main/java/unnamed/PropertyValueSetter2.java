/*
 * Reads one property from a NodeReader and stores it under a fixed key in the target object's
 * store. The caseIndex fixed at construction picks both the target's type and how the value is
 * read. Each case casts target to the type it expects, so a caseIndex paired with another kind of
 * target throws ClassCastException on accept. Object values are built through a factory passed to
 * the reader, enum values through a parser, and scalars through the matching typed getter.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyValueSetter2 implements Consumer {

    public final int caseIndex;
    public final Object target;

    public PropertyValueSetter2(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    // Reads one property from the node into the target's store; caseIndex selects the property
    @Override
    public final void accept(Object arg) {
        // Each case reads exactly one value and returns at once, so no case falls through into the
        // next.
        switch (this.caseIndex) {
            case 0: {
                PropertyHolder itemsHolder = (ItemsHolder) target;
                // The whole list returned by the reader is stored as one value under "columns".
                List columns = ((NodeReader) arg).getCollectionOfObjectValues(new ColumnFactory(3));
                itemsHolder.backingStore.set(columns, "columns");
                return;
            }
            case 1: {
                ArchivalDetailsOwner owner = (ArchivalDetailsOwner) target;
                // Parsing a nested object runs the factory given here.
                ArchiveHolder archivalDetails = (ArchiveHolder) ((NodeReader) arg).getObjectValue(new ArchivalDetailsFactory(11));
                owner.backingStore.set(archivalDetails, "archivalDetails");
                return;
            }
            case 2: {
                PropertyHolder reactionsHolder = (ReactionsHolder) target;
                // The key is thumbnailWebUrl even though the target is cast to ReactionsHolder.
                String thumbnailWebUrl = ((NodeReader) arg).getStringValue();
                reactionsHolder.backingStore.set(thumbnailWebUrl, "thumbnailWebUrl");
                return;
            }
            case 3: {
                PropertyHolder thumbnailHolder = (ThumbnailHolder) target;
                // A list of plain strings, read as primitives rather than through a factory.
                List siteWebUrls = ((NodeReader) arg).getCollectionOfPrimitiveValues(String.class);
                thumbnailHolder.backingStore.set(siteWebUrls, "siteWebUrls");
                return;
            }
            case 4: {
                TypedResource resource = (TypedResource) target;
                // Cases 8, 21, 24 and 28 write the same odataType key, each on a different target
                // type.
                String odataType = ((NodeReader) arg).getStringValue();
                resource.backingStore.set(odataType, "odataType");
                return;
            }
            case 5: {
                PropertyHolder summary = (ComplianceSummary) target;
                // The boxed Integer is passed to set without unboxing.
                Integer nonCompliantUserCount = ((NodeReader) arg).getIntegerValue();
                summary.backingStore.set(nonCompliantUserCount, "nonCompliantUserCount");
                return;
            }
            case 6: {
                PropertyHolder resourceData = (ResourceDataHolder) target;
                // Cases 6 and 14 both write to a ResourceDataHolder, under different keys.
                Long monotoneOccurrencesCount = ((NodeReader) arg).getLongValue();
                resourceData.backingStore.set(monotoneOccurrencesCount, "monotoneOccurrencesCount");
                return;
            }
            case 7: {
                PropertyHolder sighting = (SightingRecord) target;
                // Stores the date-time object as returned, with its offset.
                OffsetDateTime firstSeenDateTime = ((NodeReader) arg).getOffsetDateTimeValue();
                sighting.backingStore.set(firstSeenDateTime, "firstSeenDateTime");
                return;
            }
            case 8: {
                TypedRecord record = (TypedRecord) target;
                String odataType = ((NodeReader) arg).getStringValue();
                record.backingStore.set(odataType, "odataType");
                return;
            }
            case 9: {
                PropertyHolder filter = (WellsFilter) target;
                // Same list-of-objects path as case 0, with a different factory and key.
                List sets = ((NodeReader) arg).getCollectionOfObjectValues(new SetFactory(14));
                filter.backingStore.set(sets, "sets");
                return;
            }
            case 10: {
                // This target keeps its values in propertyStore rather than backingStore, as do
                // cases 13, 17 and 21.
                OdataEntityHolder entityHolder = (OdataEntityHolder) target;
                ValueItem item = (ValueItem) ((NodeReader) arg).getObjectValue(new ValueItemFactory(13));
                // The single nested object is stored under the generic key "value".
                entityHolder.propertyStore.set(item, "value");
                return;
            }
            case 11: {
                PropertyHolder definitionHolder = (DefinitionHolder) target;
                // Stored as a list of strings under the singular key "definition".
                List definition = ((NodeReader) arg).getCollectionOfPrimitiveValues(String.class);
                definitionHolder.backingStore.set(definition, "definition");
                return;
            }
            case 12: {
                ReviewCounts counts = (ReviewCounts) target;
                // The boxed Long is passed to set without unboxing.
                Long itemNeedReview = ((NodeReader) arg).getLongValue();
                counts.backingStore.set(itemNeedReview, "itemNeedReview");
                return;
            }
            case 13: {
                ExportSettings settings = (ExportSettings) target;
                // The enum is resolved by the parser passed to getEnumValue.
                StageStatus stageStatus = (StageStatus) ((NodeReader) arg).getEnumValue(new StageStatusParser(29));
                // Writes to propertyStore, the same store case 21 uses for the same ExportSettings
                // type.
                settings.propertyStore.set(stageStatus, "stageStatus");
                return;
            }
            case 14: {
                PropertyHolder resourceData = (ResourceDataHolder) target;
                // The boxed Boolean is passed to set without unboxing.
                Boolean includeResourceData = ((NodeReader) arg).getBooleanValue();
                resourceData.backingStore.set(includeResourceData, "includeResourceData");
                return;
            }
            case 15: {
                ErrorDetail detail = (ErrorDetail) target;
                // Fills the message of the same ErrorDetail type that case 16 reads as a nested
                // object.
                String message = ((NodeReader) arg).getStringValue();
                detail.backingStore.set(message, "message");
                return;
            }
            case 16: {
                ErrorContainer container = (ErrorContainer) target;
                // Reads a whole ErrorDetail object through its factory and stores it under
                // "error".
                ErrorDetail error = (ErrorDetail) ((NodeReader) arg).getObjectValue(new ErrorDetailFactory(28));
                container.backingStore.set(error, "error");
                return;
            }
            case 17: {
                DirectoryTarget directoryTarget = (DirectoryTarget) target;
                String targetDirectoryName = ((NodeReader) arg).getStringValue();
                // Written to propertyStore, not backingStore.
                directoryTarget.propertyStore.set(targetDirectoryName, "targetDirectoryName");
                return;
            }
            case 18: {
                ItemStatusHolder statusHolder = (ItemStatusHolder) target;
                // Cases 18 and 19 both use the key "state" but parse different enum types.
                ItemStatus state = (ItemStatus) ((NodeReader) arg).getEnumValue(new ItemStatusParser(19));
                statusHolder.backingStore.set(state, "state");
                return;
            }
            case 19: {
                StatefulOperation operation = (StatefulOperation) target;
                OperationState state = (OperationState) ((NodeReader) arg).getEnumValue(new Checks2(14));
                operation.backingStore.set(state, "state");
                return;
            }
            case 20: {
                PropertyHolder schemaHolder = (SchemaHolder) target;
                // The nested schema object is built by its factory before being stored.
                SchemaDefinition schema = (SchemaDefinition) ((NodeReader) arg).getObjectValue(new SchemaDefinitionFactory(4));
                schemaHolder.backingStore.set(schema, "schema");
                return;
            }
            case 21: {
                ExportSettings settings = (ExportSettings) target;
                String odataType = ((NodeReader) arg).getStringValue();
                settings.propertyStore.set(odataType, "odataType");
                return;
            }
            case 22: {
                PropertyHolder setting = (EnablementSetting) target;
                Boolean isEnabled = ((NodeReader) arg).getBooleanValue();
                setting.backingStore.set(isEnabled, "isEnabled");
                return;
            }
            case 23: {
                PropertyHolder attachment = (ContentAttachment) target;
                // The value is read as a byte array and stored as it comes from the reader.
                byte[] contentBytes = ((NodeReader) arg).getByteArrayValue();
                attachment.backingStore.set(contentBytes, "contentBytes");
                return;
            }
            case 24: {
                TypedEntry entry = (TypedEntry) target;
                String odataType = ((NodeReader) arg).getStringValue();
                entry.backingStore.set(odataType, "odataType");
                return;
            }
            case 25: {
                ChannelSettings channelSettings = (ChannelSettings) target;
                Boolean allowCreatePrivateChannels = ((NodeReader) arg).getBooleanValue();
                // The boxed Boolean is passed to set without unboxing.
                channelSettings.backingStore.set(allowCreatePrivateChannels, "allowCreatePrivateChannels");
                return;
            }
            case 26: {
                ResourceBase resource = (MembersResource) target;
                // The target is cast to MembersResource but used through its ResourceBase type.
                String teamDisplayName = ((NodeReader) arg).getStringValue();
                resource.backingStore.set(teamDisplayName, "teamDisplayName");
                return;
            }
            case 27: {
                PropertyHolder session = (SessionHolder) target;
                // The value's type is NumberAssignmentOperations, but it is stored under the key
                // telephoneNumberManagement.
                NumberAssignmentOperations operations = (NumberAssignmentOperations) ((NodeReader) arg).getObjectValue(new NumberAssignmentOperationsFactory(4));
                session.backingStore.set(operations, "telephoneNumberManagement");
                return;
            }
            case 28: {
                TypedElement element = (TypedElement) target;
                String odataType = ((NodeReader) arg).getStringValue();
                // The last of the five cases that store odataType.
                element.backingStore.set(odataType, "odataType");
                return;
            }
            // Any caseIndex of 29 or above, or a negative one, ends here and treats target as a
            // DescribedItem.
            default: {
                PropertyHolder describedItem = (DescribedItem) target;
                String shortDescription = ((NodeReader) arg).getStringValue();
                describedItem.backingStore.set(shortDescription, "shortDescription");
                return;
            }
        }
    }
}
