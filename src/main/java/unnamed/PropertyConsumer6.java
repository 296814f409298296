/*
 * Consumer that deserializes one property of a model. Kind picks both the model type the target
 * must have and the typed read made from the incoming ValueReader. The value is then stored in
 * that model's store under a fixed property name. Scalars come from readString, readInt, readLong
 * and readBoolean, while enums, nested objects and lists come from readEnum, readObject and
 * readObjectList, each given a factory built with a kind number. Kinds 0 to 28 are listed
 * explicitly, and every other value is handled as the managedType case.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PropertyConsumer6 implements Consumer {
    /**
     * Fixed at construction and must match the target's type. Each case casts target before
     * reading, so a mismatch throws ClassCastException without touching the reader.
     */
    public final int kind;
    public final Object target;

    public PropertyConsumer6(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                PasswordPolicyModel model = (PasswordPolicyModel) target;
                Integer value = ((ValueReader) obj).readInt();
                model.store.setValue(value, "passwordMinutesOfInactivityBeforeScreenTimeout");
                return;
            }
            case 1: {
                ModelBase modelBase = (ModelBase) target;
                String value = ((ValueReader) obj).readString();
                modelBase.store.setValue(value, "bundleVersion");
                return;
            }
            case 2: {
                VersionSupportModel model = (VersionSupportModel) target;
                Boolean value = ((ValueReader) obj).readBoolean();
                model.store.setValue(value, "v109");
                return;
            }
            case 3: {
                RoutingModel model = (RoutingModel) target;
                // Enum cases build a new factory for readEnum on every call. The result is cast to
                // the property's enum type, so a read yielding another type throws
                // ClassCastException before anything is stored.
                RoutingReason value = (RoutingReason) ((ValueReader) obj).readEnum(new ParserFactory(25));
                model.store.setValue(value, "destinationRoutingReason");
                return;
            }
            case 4: {
                FilterModel model = (FilterModel) target;
                String value = ((ValueReader) obj).readString();
                model.store.setValue(value, "filterQuery");
                return;
            }
            case 5: {
                MailboxModel model = (MailboxModel) target;
                String value = ((ValueReader) obj).readString();
                model.store.setValue(value, "mailboxPrimaryAddress");
                return;
            }
            case 6: {
                DriveHolder driveHolder = (DriveHolder) target;
                Integer value = ((ValueReader) obj).readInt();
                driveHolder.store.setValue(value, "childFolderCount");
                return;
            }
            case 7: {
                SizedItemModel model = (SizedItemModel) target;
                // This is the only case that reads a 64-bit Long; the other numeric properties are
                // read as Integer.
                Long value = ((ValueReader) obj).readLong();
                model.store.setValue(value, "size");
                return;
            }
            case 8: {
                RestoreModel model = (RestoreModel) target;
                String value = ((ValueReader) obj).readString();
                model.store.setValue(value, "restoredFolderName");
                return;
            }
            case 9: {
                DateFormatModel model = (DateFormatModel) target;
                String value = ((ValueReader) obj).readString();
                model.store.setValue(value, "dateFormat");
                return;
            }
            case 10: {
                ActivityHolder2 activityHolder2 = (ActivityHolder2) target;
                ExecutionState value = (ExecutionState) ((ValueReader) obj).readEnum(new ErrorHandler(8));
                activityHolder2.store.setValue(value, "executionState");
                return;
            }
            case 11: {
                AppRequirementsModel model = (AppRequirementsModel) target;
                // Nested objects are read through a factory and cast to the property's declared
                // type before storing.
                OperatingSystemRequirement value = (OperatingSystemRequirement) ((ValueReader) obj).readObject(new ModelFactory(13));
                model.store.setValue(value, "minimumSupportedOperatingSystem");
                return;
            }
            case 12: {
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) target;
                Integer value = ((ValueReader) obj).readInt();
                oDataTypeHolder.store.setValue(value, "configurationAppliedUserCount");
                return;
            }
            case 13: {
                SavePolicyModel model = (SavePolicyModel) target;
                Boolean value = ((ValueReader) obj).readBoolean();
                model.store.setValue(value, "saveAsBlocked");
                return;
            }
            case 14: {
                ConfigurationResource configurationResource = (ConfigurationResource) target;
                Integer value = ((ValueReader) obj).readInt();
                // Kinds 14 and 15 write the same property name, notApplicableCount, into two
                // different model types.
                configurationResource.store.setValue(value, "notApplicableCount");
                return;
            }
            case 15: {
                ConfigurationResourceV2 configurationResourceV2 = (ConfigurationResourceV2) target;
                Integer value = ((ValueReader) obj).readInt();
                configurationResourceV2.store.setValue(value, "notApplicableCount");
                return;
            }
            case 16: {
                DeviceTypeModel model = (DeviceTypeModel) target;
                // The cast happens on the value returned by readObject, so the factory must
                // produce an ApplicableDeviceType.
                ApplicableDeviceType value = (ApplicableDeviceType) ((ValueReader) obj).readObject(new ODataTypeFactory3(9));
                model.store.setValue(value, "applicableDeviceType");
                return;
            }
            case 17: {
                PartitionedResource partitionedResource = (PartitionedResource) target;
                String value = ((ValueReader) obj).readString();
                partitionedResource.store.setValue(value, "schemaVersion");
                return;
            }
            case 18: {
                OdataEntityHolder odataEntityHolder = (OdataEntityHolder) target;
                ComplianceSettings complianceSettings = (ComplianceSettings) ((ValueReader) obj).readObject(new EntityFactory(19));
                odataEntityHolder.store.setValue(complianceSettings, "calleeDevice");
                return;
            }
            case 19: {
                TypedModel model = (TypedModel) target;
                String value = ((ValueReader) obj).readString();
                // Kinds 19 and 28 both fill odataType, for TypedModel and TypedEntryModel targets
                // respectively.
                model.store.setValue(value, "odataType");
                return;
            }
            case 20: {
                TvRatingModel model = (TvRatingModel) target;
                TvRating value = (TvRating) ((ValueReader) obj).readEnum(new SlideFactory(1));
                model.store.setValue(value, "tvRating");
                return;
            }
            case 21: {
                MovieRatingModel model = (MovieRatingModel) target;
                MovieRating value = (MovieRating) ((ValueReader) obj).readEnum(new ScaleFactory(3));
                model.store.setValue(value, "movieRating");
                return;
            }
            case 22: {
                TextModel model = (TextModel) target;
                String value = ((ValueReader) obj).readString();
                model.store.setValue(value, "text");
                return;
            }
            case 23: {
                MeetingModel model = (MeetingModel) target;
                // List cases store the whole list returned by readObjectList as a single property
                // value.
                List value = ((ValueReader) obj).readObjectList(new AttributeFactory(21));
                model.store.setValue(value, "attendees");
                return;
            }
            case 24: {
                MembershipModel model = (MembershipModel) target;
                List value = ((ValueReader) obj).readObjectList(new ValueKey(8));
                model.store.setValue(value, "members");
                return;
            }
            case 25: {
                ModifiedItemModel model = (ModifiedItemModel) target;
                ModifierIdentity value = (ModifierIdentity) ((ValueReader) obj).readObject(new IdentityRefGetter(0));
                model.store.setValue(value, "lastModifiedBy");
                return;
            }
            case 26: {
                MailboxHolder mailboxHolder = (MailboxHolder) target;
                // Kinds 2, 13 and 26 are the only Boolean properties, each on a different model
                // type.
                Boolean value = ((ValueReader) obj).readBoolean();
                mailboxHolder.store.setValue(value, "isEnabled");
                return;
            }
            case 27: {
                RedirectingResource redirectingResource = (RedirectingResource) target;
                List value = ((ValueReader) obj).readObjectList(new CollectionItemFactory(5));
                redirectingResource.store.setValue(value, "forwardAsAttachmentTo");
                return;
            }
            case 28: {
                TypedEntryModel model = (TypedEntryModel) target;
                String value = ((ValueReader) obj).readString();
                model.store.setValue(value, "odataType");
                return;
            }
            // Reached by kind 29 and by any other unlisted kind, including negative values.
            default: {
                ManagedTypeModel model = (ManagedTypeModel) target;
                ManagedType value = (ManagedType) ((ValueReader) obj).readEnum(new ScaleFactory(4));
                model.store.setValue(value, "managedType");
                return;
            }
        }
    }
}
