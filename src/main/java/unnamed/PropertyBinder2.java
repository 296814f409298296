/*
 * Serves as one setter shared by many model classes: the index given at construction picks both
 * the class the target is cast to and the property a value from a ValueReader is stored under in
 * that target's backing store. Each case reads with a typed method, from plain strings, booleans,
 * integers, UUIDs, date-times and bytes to enums through a mapper and nested objects or lists
 * through a factory. A target of the wrong class for its index throws ClassCastException on the
 * first accept, not at construction.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class PropertyBinder2 implements Consumer {
    public final int caseIndex;
    public final Object target;

    public PropertyBinder2(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // Indices 0 to 28 each have a case; 29 and any other value, negative ones included, fall
        // to the default, which sets containerId.
        switch (this.caseIndex) {
            case 0:
                // Indices 0 and 8 both cast to ModelBase and differ only in the key, description
                // or bundleId.
                ValueReader node = (ValueReader) value;
                ModelBase modelBase = (ModelBase) this.target;
                String str = node.readString();
                modelBase.backingStore.set(str, "description");
                return;
            case 1:
                ValueReader node2 = (ValueReader) value;
                CreatedByReport createdByReport = (CreatedByReport) this.target;
                // Boolean reads stay boxed, so a null result is stored without unboxing; the same
                // holds for cases 3, 5, 9 and 19.
                Boolean flag = node2.readBoolean();
                createdByReport.backingStore.set(flag, "isDefault");
                return;
            case 2:
                ValueReader node3 = (ValueReader) value;
                AuditedEntity auditedEntity = (AuditedEntity) this.target;
                // Nested-object cases such as this one give readObject a factory and cast the
                // result; a value of another class throws ClassCastException before anything is
                // stored.
                CreatorIdentity creatorIdentity = (CreatorIdentity) node3.readObject(new IdentityFactory(26));
                auditedEntity.backingStore.set(creatorIdentity, "lastModifiedBy");
                return;
            case 3:
                ValueReader node4 = (ValueReader) value;
                ResetPromptSettings resetPromptSettings = (ResetPromptSettings) this.target;
                Boolean flag2 = node4.readBoolean();
                resetPromptSettings.backingStore.set(flag2, "hideResetItNow");
                return;
            case 4:
                ValueReader node5 = (ValueReader) value;
                ODataTypedEntity odataTypedEntity = (ODataTypedEntity) this.target;
                String str2 = node5.readString();
                // Cases 4 and 25 store under the same odataType key but on different target
                // classes, ODataTypedEntity and ODataTypedItem.
                odataTypedEntity.backingStore.set(str2, "odataType");
                return;
            case 5:
                ValueReader node6 = (ValueReader) value;
                PasswordPolicy passwordPolicy = (PasswordPolicy) this.target;
                Boolean flag3 = node6.readBoolean();
                passwordPolicy.backingStore.set(flag3, "passwordBlockSimple");
                return;
            case 6:
                ValueReader node7 = (ValueReader) value;
                PayloadEntity payloadEntity = (PayloadEntity) this.target;
                // The byte array is stored as returned by readBytes.
                byte[] bytes = node7.readBytes();
                payloadEntity.backingStore.set(bytes, "payload");
                return;
            case 7:
                ValueReader node8 = (ValueReader) value;
                CompliantAppsPolicy compliantAppsPolicy = (CompliantAppsPolicy) this.target;
                // Enum cases (7, 24 and 26) pass a mapper to readEnum and cast the result to the
                // property's enum type.
                AppListCompliance appListCompliance = (AppListCompliance) node8.readEnum(new EnumMapper(3));
                compliantAppsPolicy.backingStore.set(appListCompliance, "compliantAppListType");
                return;
            case 8:
                ValueReader node9 = (ValueReader) value;
                ModelBase modelBase2 = (ModelBase) this.target;
                String str3 = node9.readString();
                modelBase2.backingStore.set(str3, "bundleId");
                return;
            case 9:
                ValueReader node10 = (ValueReader) value;
                VersionFlags versionFlags = (VersionFlags) this.target;
                Boolean flag4 = node10.readBoolean();
                versionFlags.backingStore.set(flag4, "v108");
                return;
            case 10:
                ValueReader node11 = (ValueReader) value;
                AppVersionReport appVersionReport = (AppVersionReport) this.target;
                // For example, index 10 with a reader yielding 42 stores 42 under totalItemCount
                // on an AppVersionReport; the Integer stays boxed.
                Integer count = node11.readInt();
                appVersionReport.backingStore.set(count, "totalItemCount");
                return;
            case 11:
                ValueReader node12 = (ValueReader) value;
                DirectoryObjectRef directoryObjectRef = (DirectoryObjectRef) this.target;
                // The UUID from readUuid is stored as is, keyed externalDirectoryObjectId.
                UUID uuid = node12.readUuid();
                directoryObjectRef.backingStore.set(uuid, "externalDirectoryObjectId");
                return;
            case 12:
                ValueReader node13 = (ValueReader) value;
                ExtendedPropertiesEntity extendedPropertiesEntity = (ExtendedPropertiesEntity) this.target;
                // List cases (12 and 27) use readObjectList with a factory and store the raw List
                // without checking its element types.
                List list = node13.readObjectList(new ListSelector(24));
                extendedPropertiesEntity.backingStore.set(list, "singleValueExtendedProperties");
                return;
            case 13:
                ValueReader node14 = (ValueReader) value;
                RestoreResult restoreResult = (RestoreResult) this.target;
                String str4 = node14.readString();
                restoreResult.backingStore.set(str4, "restoredFolderId");
                return;
            case 14:
                ValueReader node15 = (ValueReader) value;
                MailboxSettingsModel mailboxSettingsModel = (MailboxSettingsModel) this.target;
                AutoReplySetting autoReplySetting = (AutoReplySetting) node15.readObject(new ModelFactory(7));
                mailboxSettingsModel.backingStore.set(autoReplySetting, "automaticRepliesSetting");
                return;
            case 15:
                ValueReader node16 = (ValueReader) value;
                TargetedItem targetedItem = (TargetedItem) this.target;
                String str5 = node16.readString();
                // The key target also appears in case 20, but there on a SizedMapBase with an
                // object value instead of a string.
                targetedItem.backingStore.set(str5, "target");
                return;
            case 16:
                ValueReader node17 = (ValueReader) value;
                ActivityHolder2 activityHolder2 = (ActivityHolder2) this.target;
                String str6 = node17.readString();
                activityHolder2.backingStore.set(str6, "deviceName");
                return;
            case 17:
                ValueReader node18 = (ValueReader) value;
                StoreAppModel storeAppModel = (StoreAppModel) this.target;
                String str7 = node18.readString();
                storeAppModel.backingStore.set(str7, "appStoreUrl");
                return;
            case 18:
                ValueReader node19 = (ValueReader) value;
                // Cases 18 and 20 share the SizedMapBase cast, storing a string version and a
                // TargetValue object respectively.
                SizedMapBase sizedMapBase = (SizedMapBase) this.target;
                String str8 = node19.readString();
                sizedMapBase.backingStore.set(str8, "version");
                return;
            case 19:
                ValueReader node20 = (ValueReader) value;
                PrintRestrictionPolicy printRestrictionPolicy = (PrintRestrictionPolicy) this.target;
                Boolean flag5 = node20.readBoolean();
                printRestrictionPolicy.backingStore.set(flag5, "printBlocked");
                return;
            case 20:
                ValueReader node21 = (ValueReader) value;
                SizedMapBase sizedMapBase2 = (SizedMapBase) this.target;
                TargetValue targetValue = (TargetValue) node21.readObject(new BooleanFunction(2));
                sizedMapBase2.backingStore.set(targetValue, "target");
                return;
            case 21:
                ValueReader node22 = (ValueReader) value;
                ConfigurationResource configurationResource = (ConfigurationResource) this.target;
                OffsetDateTime dateTime = node22.readDateTime();
                // Cases 21 and 22 are the same date-time read and lastUpdateDateTime key on two
                // target classes.
                configurationResource.backingStore.set(dateTime, "lastUpdateDateTime");
                return;
            case 22:
                ValueReader node23 = (ValueReader) value;
                ConfigurationResourceV2 configurationResourceV2 = (ConfigurationResourceV2) this.target;
                OffsetDateTime dateTime2 = node23.readDateTime();
                configurationResourceV2.backingStore.set(dateTime2, "lastUpdateDateTime");
                return;
            case 23:
                ValueReader node24 = (ValueReader) value;
                PartitionedResource partitionedResource = (PartitionedResource) this.target;
                String str9 = node24.readString();
                partitionedResource.backingStore.set(str9, "sasToken");
                return;
            case 24:
                ValueReader node25 = (ValueReader) value;
                RatingSettings ratingSettings = (RatingSettings) this.target;
                MovieRating movieRating = (MovieRating) node25.readEnum(new ScaleFactory(2));
                ratingSettings.backingStore.set(movieRating, "movieRating");
                return;
            case 25:
                ValueReader node26 = (ValueReader) value;
                ODataTypedItem odataTypedItem = (ODataTypedItem) this.target;
                String str10 = node26.readString();
                odataTypedItem.backingStore.set(str10, "odataType");
                return;
            case 26:
                ValueReader node27 = (ValueReader) value;
                DirectionalItem directionalItem = (DirectionalItem) this.target;
                Direction direction = (Direction) node27.readEnum(new DetailsGetter(3));
                directionalItem.backingStore.set(direction, "direction");
                return;
            case 27:
                ValueReader node28 = (ValueReader) value;
                PublisherHolder publisherHolder = (PublisherHolder) this.target;
                List list2 = node28.readObjectList(new HostPairFactory(20));
                publisherHolder.backingStore.set(list2, "subpoints");
                return;
            case 28:
                ValueReader node29 = (ValueReader) value;
                InitiatedEvent initiatedEvent = (InitiatedEvent) this.target;
                IdentityRef identityRef = (IdentityRef) node29.readObject(new IdentityRefGetter(10));
                initiatedEvent.backingStore.set(identityRef, "initiator");
                return;
            default:
                // Any index above 28 lands here, so the target must then be a ContainerRef or the
                // cast throws.
                ValueReader node30 = (ValueReader) value;
                ContainerRef containerRef = (ContainerRef) this.target;
                String str11 = node30.readString();
                containerRef.backingStore.set(str11, "containerId");
                return;
        }
    }
}
