/*
 * Consumer that reads one property from a ValueReader into its owner's backing store. The
 * selector, fixed at construction, decides the owner's expected type, how the value is read, and
 * the key it is stored under. The owner is held as Object and cast inside each case, so pairing a
 * selector with the wrong owner type throws ClassCastException before the reader is touched.
 * Selectors 0 to 28 have their own cases, and every other value, negatives included, takes the
 * "servicePrincipalName" default.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertySetConsumer2 implements Consumer {
    public final int selector;
    /**
     * Must be an instance of the type that the selector's case casts to; nothing checks this at
     * construction.
     */
    public final Object owner;

    public PropertySetConsumer2(int i, Object obj) {
        this.selector = i;
        this.owner = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.selector;
        Object obj3 = this.owner;
        switch (i) {
            case 0: {
                ContainerHolder containerHolder = (ContainerHolder) obj3;
                String value = ((ValueReader) obj).readString();
                containerHolder.backingStore.set(value, "containerWebUrl");
                return;
            }
            case 1: {
                CodeHolder codeHolder = (CodeHolder) obj3;
                Integer value = ((ValueReader) obj).readInteger();
                codeHolder.backingStore.set(value, "code");
                return;
            }
            case 2: {
                MetadataHolder metadataHolder = (MetadataHolder) obj3;
                Boolean value = ((ValueReader) obj).readBoolean();
                metadataHolder.backingStore.set(value, "isMetadataUpdateAllowed");
                return;
            }
            case 3: {
                StoredEntity entity = (ModifiedDateTimeReport) obj3;
                // Enum properties go through readEnumValue with a parser, object properties
                // through readObjectValue with a factory, and lists through readCollection.
                ActivityType value = (ActivityType) ((ValueReader) obj).readEnumValue(new ActivityTypeParser(14));
                entity.backingStore.set(value, "activity");
                return;
            }
            case 4: {
                DetailHolder detailHolder = (DetailHolder) obj3;
                // DetailHolder is reached only through selector 4.
                Detail value = (Detail) ((ValueReader) obj).readEnumValue(new DetailParser(19));
                detailHolder.backingStore.set(value, "detail");
                return;
            }
            case 5: {
                // Selectors 5 and 6 store the same "riskLastUpdatedDateTime" key but expect
                // different owner types, SessionHolder and BlackAndWhitePageReport.
                StoredEntity entity = (SessionHolder) obj3;
                OffsetDateTime value = ((ValueReader) obj).readOffsetDateTime();
                entity.backingStore.set(value, "riskLastUpdatedDateTime");
                return;
            }
            case 6: {
                StoredEntity entity = (BlackAndWhitePageReport) obj3;
                OffsetDateTime value = ((ValueReader) obj).readOffsetDateTime();
                entity.backingStore.set(value, "riskLastUpdatedDateTime");
                return;
            }
            case 7: {
                // "displayName" is also written by selectors 9 and 14; each of the three casts to
                // a different owner type.
                StoredEntity entity = (EntitySerializer) obj3;
                String value = ((ValueReader) obj).readString();
                entity.backingStore.set(value, "displayName");
                return;
            }
            case 8: {
                StoredEntity entity = (NicknameHolder) obj3;
                String value = ((ValueReader) obj).readString();
                entity.backingStore.set(value, "nickname");
                return;
            }
            case 9: {
                ActivityLogFilters activityLogFilters = (ActivityLogFilters) obj3;
                String value = ((ValueReader) obj).readString();
                activityLogFilters.backingStore.set(value, "displayName");
                return;
            }
            case 10: {
                ObjectBuilder objectBuilder = (ObjectBuilder) obj3;
                Feedback value = (Feedback) ((ValueReader) obj).readObjectValue(new FeedbackFactory(21));
                objectBuilder.backingStore.set(value, "feedback");
                return;
            }
            case 11: {
                StoredEntity entity = (AuthenticationHolder) obj3;
                AuthenticationProtocol value = (AuthenticationProtocol) ((ValueReader) obj).readEnumValue(new ProtocolFactory(28));
                entity.backingStore.set(value, "preferredAuthenticationProtocol");
                return;
            }
            case 12: {
                // The declared type is EvidenceEntity, so NicEvidence must extend it; the same
                // shape recurs for selector 20 and the default.
                EvidenceEntity evidence = (NicEvidence) obj3;
                String value = ((ValueReader) obj).readString();
                evidence.backingStore.set(value, "signedWith");
                return;
            }
            case 13: {
                PublisherHolder publisherHolder = (PublisherHolder) obj3;
                String value = ((ValueReader) obj).readString();
                // Selectors 13 and 18 both expect a PublisherHolder and differ only in the key,
                // "address" or "assignedTo".
                publisherHolder.backingStore.set(value, "address");
                return;
            }
            case 14: {
                StoredEntity entity = (ListHolder) obj3;
                String value = ((ValueReader) obj).readString();
                entity.backingStore.set(value, "displayName");
                return;
            }
            case 15: {
                OneNoteHolder oneNoteHolder = (OneNoteHolder) obj3;
                // "oneNoteWebUrl" is stored as a WebUrlValue object, unlike "containerWebUrl" at
                // selector 0, which is a plain string.
                WebUrlValue value = (WebUrlValue) ((ValueReader) obj).readObjectValue(new WebUrlFactory(16));
                oneNoteHolder.backingStore.set(value, "oneNoteWebUrl");
                return;
            }
            case 16: {
                // EntitySerializer owners use selector 7 for "displayName" and selector 16 for the
                // Integer "licensedUserCount".
                StoredEntity entity = (EntitySerializer) obj3;
                Integer value = ((ValueReader) obj).readInteger();
                entity.backingStore.set(value, "licensedUserCount");
                return;
            }
            case 17: {
                // A ModifiedDateTimeReport owner takes selector 3 for the activity enum and
                // selector 17 for the Double "maxScore".
                StoredEntity entity = (ModifiedDateTimeReport) obj3;
                Double value = ((ValueReader) obj).readDouble();
                entity.backingStore.set(value, "maxScore");
                return;
            }
            case 18: {
                PublisherHolder publisherHolder = (PublisherHolder) obj3;
                String value = ((ValueReader) obj).readString();
                publisherHolder.backingStore.set(value, "assignedTo");
                return;
            }
            case 19: {
                // GoHolder is reached only through this selector, which stores a LabelsHolder read
                // by a LabelsFactory.
                StoredEntity entity = (GoHolder) obj3;
                LabelsHolder value = (LabelsHolder) ((ValueReader) obj).readObjectValue(new LabelsFactory(26));
                entity.backingStore.set(value, "labels");
                return;
            }
            case 20: {
                EvidenceEntity evidence = (ParentProcessInfo) obj3;
                String value = ((ValueReader) obj).readString();
                evidence.backingStore.set(value, "sid");
                return;
            }
            case 21: {
                StoredEntity entity = (ListHolder) obj3;
                // ListHolder owners are served by four selectors, 14, 21, 23 and 27, each writing
                // a different key.
                List value = ((ValueReader) obj).readCollection(new CollectionItemFactory(7));
                entity.backingStore.set(value, "media");
                return;
            }
            case 22: {
                StoredEntity entity = (ActionOwner) obj3;
                String value = ((ValueReader) obj).readString();
                entity.backingStore.set(value, "name");
                return;
            }
            case 23: {
                StoredEntity entity = (ListHolder) obj3;
                // HealthIssueFactory builds the list items stored under "healthIssues" on the same
                // ListHolder type.
                List value = ((ValueReader) obj).readCollection(new HealthIssueFactory(6));
                entity.backingStore.set(value, "healthIssues");
                return;
            }
            case 24: {
                DescriptionHolder descriptionHolder = (DescriptionHolder) obj3;
                String value = ((ValueReader) obj).readString();
                descriptionHolder.backingStore.set(value, "description");
                return;
            }
            case 25: {
                ImageHolder imageHolder = (ImageHolder) obj3;
                // Selectors 21 and 25 both read lists with CollectionItemFactory and differ only
                // in its constructor argument, 7 or 8.
                List value = ((ValueReader) obj).readCollection(new CollectionItemFactory(8));
                imageHolder.backingStore.set(value, "imageSources");
                return;
            }
            case 26: {
                StoredEntity entity = (SessionHolder) obj3;
                // Uses the same SessionHolder owner as selector 5, here storing a plain string.
                String value = ((ValueReader) obj).readString();
                entity.backingStore.set(value, "contentType");
                return;
            }
            case 27: {
                StoredEntity entity = (ListHolder) obj3;
                IdentityRef value = (IdentityRef) ((ValueReader) obj).readObjectValue(new ModifiedByFactory(10));
                entity.backingStore.set(value, "lastModifiedBy");
                return;
            }
            case 28: {
                ActivityLogFilters activityLogFilters = (ActivityLogFilters) obj3;
                // ActivityLogFilters owners use selector 9 for the name and this one for a
                // DescriptionValue object.
                DescriptionValue value = (DescriptionValue) ((ValueReader) obj).readObjectValue(new DescriptionFactory(7));
                activityLogFilters.backingStore.set(value, "description");
                return;
            }
            default: {
                // Default branch: any selector other than 0 to 28 expects a PrincipalHolder.
                EvidenceEntity evidence = (PrincipalHolder) obj3;
                String value = ((ValueReader) obj).readString();
                evidence.backingStore.set(value, "servicePrincipalName");
                return;
            }
        }
    }
}
