/*
 * Acts as the per-field setter used while reading parsed nodes. Each instance fixes a kind and an
 * owner, and accept reads the incoming ValueReader in the form that kind expects and stores the
 * result in the owner's backingStore under a fixed key. The kind also picks the class the owner is
 * cast to, so pairing a kind with an owner of another class throws ClassCastException on the first
 * value. Kinds 0 through 28 have their own case, and every other value goes to the default.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldAssignmentConsumer implements Consumer {
    /**
     * Typed as Object so one class can serve many holder classes; each case casts it back.
     */
    public final Object owner;
    public final int kind;

    public FieldAssignmentConsumer(int kind, Object owner) { this.kind = kind; this.owner = owner; }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            // Kinds 0 and 1 fill two different string fields of the same ErrorHolder class.
            case 0:
                ErrorHolder holder = (ErrorHolder) owner;
                String s = ((ValueReader) obj).getStringValue();
                // Each case ends in return, so exactly one field is written per call.
                holder.backingStore.set(s, "senseClientVersion");
                return;
            case 1:
                ErrorHolder holder2 = (ErrorHolder) owner;
                String t = ((ValueReader) obj).getStringValue();
                holder2.backingStore.set(t, "title");
                return;
            // Kinds 2 and 3 decode the enum through the same EnumFactory(15) for different owner
            // classes, and both store it under "status".
            case 2:
                EntityFieldMapper mapper = (EntityFieldMapper) owner;
                StatusEnum statusEnum = (StatusEnum) ((ValueReader) obj).getEnumValue(new EnumFactory(15));
                mapper.backingStore.set(statusEnum, "status");
                return;
            case 3:
                StatusHolderB holderB = (StatusHolderB) owner;
                StatusEnum statusEnum2 = (StatusEnum) ((ValueReader) obj).getEnumValue(new EnumFactory(15));
                holderB.backingStore.set(statusEnum2, "status");
                return;
            // Kinds 4, 8 and 12 each store an "odataType" string for a different owner class, so
            // the kind must match the owner being filled.
            case 4:
                OdataEntityHolder holder3 = (OdataEntityHolder) owner;
                String s2 = ((ValueReader) obj).getStringValue();
                holder3.backingStore.set(s2, "odataType");
                return;
            case 5:
                CredentialUsageHolder holder4 = (CredentialUsageHolder) owner;
                // The Boolean is stored exactly as getBooleanValue returns it, with no conversion.
                Boolean paid = ((ValueReader) obj).getBooleanValue();
                holder4.backingStore.set(paid, "credentialsWithUsageSign");
                return;
            case 6:
                CapabilitiesReport report = (CapabilitiesReport) owner;
                String g = ((ValueReader) obj).getStringValue();
                report.backingStore.set(g, "ipAddress");
                return;
            // Kind 7 shares its owner class with kinds 4 and 20 and fills that owner's creation
            // timestamp.
            case 7:
                OdataEntityHolder holder5 = (OdataEntityHolder) owner;
                OffsetDateTime createdAt = ((ValueReader) obj).getOffsetDateTimeValue();
                holder5.backingStore.set(createdAt, "createdDateTime");
                return;
            case 8:
                ItemHolder holder6 = (ItemHolder) owner;
                String odata = ((ValueReader) obj).getStringValue();
                holder6.backingStore.set(odata, "odataType");
                return;
            // Collection kinds (9, 11, 13 and 27) build a new element factory on every call and
            // store the returned List directly.
            case 9:
                AttachmentsHolder holder7 = (AttachmentsHolder) owner;
                List attachmentsList = ((ValueReader) obj).getCollectionValues(new AttachmentFactory(10));
                holder7.backingStore.set(attachmentsList, "attachments");
                return;
            case 10:
                RoleSource source = (RoleSource) owner;
                RoleEnum role = (RoleEnum) ((ValueReader) obj).getEnumValue(new EnumFactory(17));
                source.backingStore.set(role, "role");
                return;
            case 11:
                ChildrenHolder holder8 = (ChildrenHolder) owner;
                List childrenList = ((ValueReader) obj).getCollectionValues(new ChildrenFactory(15));
                holder8.backingStore.set(childrenList, "children");
                return;
            case 12:
                OdataEntityHolderB holderB2 = (OdataEntityHolderB) owner;
                String odata2 = ((ValueReader) obj).getStringValue();
                holderB2.backingStore.set(odata2, "odataType");
                return;
            case 13:
                ProgressEventHolder holder9 = (ProgressEventHolder) owner;
                List progressEvents = ((ValueReader) obj).getCollectionValues(new ProgressEventFactory(12));
                holder9.backingStore.set(progressEvents, "progressEvents");
                return;
            case 14:
                RetryCountHolder holder10 = (RetryCountHolder) owner;
                // Integer fields such as this count are stored unchanged, as returned by the
                // reader.
                Integer retryCount = ((ValueReader) obj).getIntegerValue();
                holder10.backingStore.set(retryCount, "totalRetryCount");
                return;
            case 15:
                ObjectIdHolder holder11 = (ObjectIdHolder) owner;
                String objectId = ((ValueReader) obj).getStringValue();
                holder11.backingStore.set(objectId, "lastProcessedObjectId");
                return;
            // Object-valued kinds (16, 18, 25 and the default) read a nested object through a
            // factory and cast the result to the field's class.
            case 16:
                OwnerHolder holder12 = (OwnerHolder) owner;
                IdentityRef identityRef = (IdentityRef) ((ValueReader) obj).getObjectValue(new IdentityRefGetter(10));
                holder12.backingStore.set(identityRef, "owner");
                return;
            case 17:
                SiteHolder siteHolder = (SiteHolder) owner;
                String siteId = ((ValueReader) obj).getStringValue();
                siteHolder.backingStore.set(siteId, "siteId");
                return;
            case 18:
                SharingHolder holder13 = (SharingHolder) owner;
                // The factory here must produce a SharingReference, or the cast throws.
                SharingReference sharingReference = (SharingReference) ((ValueReader) obj).getObjectValue(new ParsableFactory(7));
                holder13.backingStore.set(sharingReference, "sharingReference");
                return;
            case 19:
                TypeHolder holder14 = (TypeHolder) owner;
                String type = ((ValueReader) obj).getStringValue();
                holder14.backingStore.set(type, "type");
                return;
            case 20:
                OdataEntityHolder holder15 = (OdataEntityHolder) owner;
                Boolean isPaid = ((ValueReader) obj).getBooleanValue();
                holder15.backingStore.set(isPaid, "isPaid");
                return;
            case 21:
                NotesSource notesSource = (NotesSource) owner;
                String notes = ((ValueReader) obj).getStringValue();
                notesSource.backingStore.set(notes, "notes");
                return;
            // Kind 22 reads a RefreshMode enum but stores it under "frequencyInterval", so the
            // key, not the type name, decides which field is set.
            case 22:
                FrequencyHolder holder16 = (FrequencyHolder) owner;
                RefreshMode refreshMode = (RefreshMode) ((ValueReader) obj).getEnumValue(new DetailsGetter(24));
                holder16.backingStore.set(refreshMode, "frequencyInterval");
                return;
            case 23:
                ErrorCodeHolder holder17 = (ErrorCodeHolder) owner;
                Integer errorCode = ((ValueReader) obj).getIntegerValue();
                holder17.backingStore.set(errorCode, "errorCode");
                return;
            // Kinds 6, 24 and 25 all fill a CapabilitiesReport: a string, an enum and a nested
            // identity.
            case 24:
                CapabilitiesReport report2 = (CapabilitiesReport) owner;
                StatusEnumB statusEnumB = (StatusEnumB) ((ValueReader) obj).getEnumValue(new StatusFactory(22));
                report2.backingStore.set(statusEnumB, "status");
                return;
            case 25:
                CapabilitiesReport report3 = (CapabilitiesReport) owner;
                CreatorIdentity creatorIdentity = (CreatorIdentity) ((ValueReader) obj).getObjectValue(new IdentityFactory(26));
                report3.backingStore.set(creatorIdentity, "createdBy");
                return;
            case 26:
                EndDateHolder holder18 = (EndDateHolder) owner;
                OffsetDateTime endDate = ((ValueReader) obj).getOffsetDateTimeValue();
                holder18.backingStore.set(endDate, "endDateTime");
                return;
            case 27:
                ItemsHolder holder19 = (ItemsHolder) owner;
                List items = ((ValueReader) obj).getCollectionValues(new GraphEntityFactory(0));
                holder19.backingStore.set(items, "items");
                return;
            case 28:
                ArchiveHolder holder20 = (ArchiveHolder) owner;
                ArchiveStatus archiveStatus = (ArchiveStatus) ((ValueReader) obj).getEnumValue(new StatusFactory(24));
                holder20.backingStore.set(archiveStatus, "archiveStatus");
                return;
            // Every kind outside 0..28, negative ones included, lands here and expects a
            // ReactionsHolder owner.
            default:
                ReactionsHolder holder21 = (ReactionsHolder) owner;
                ReactionsSet reactions = (ReactionsSet) ((ValueReader) obj).getObjectValue(new ODataTypeFactory2(1));
                holder21.backingStore.set(reactions, "reactions");
                return;
        }
    }
}
