/*
 * Stores one parsed value into a model's property store, with an integer kind choosing both the
 * ValueReader accessor and the store key. Each instance is bound to one kind and one target at
 * construction. accept then receives a ValueReader, reads a date-time, boolean, string, enum,
 * object, collection or enum set from it, and writes the result into target.store under a literal
 * key. For example, new ConsumerDispatcher(10, holder).accept(reader) reads getBooleanValue() and
 * stores it under canShare.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class ConsumerDispatcher implements Consumer {
    /**
     * Selects the branch in accept: 0 to 28 each have their own case, and every other value,
     * negative ones included, takes the default user-action branch.
     */
    public final int kind;
    /**
     * Model receiving the value; its runtime type must fit the cast of the chosen kind, or accept
     * throws ClassCastException before anything is stored.
     */
    public final Object target;

    public ConsumerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * obj must be a ValueReader, since every branch casts it; whatever the reader returns goes to
     * store.set with no check in this class.
     */
    @Override
    public final void accept(Object obj) {
        int k = this.kind;
        Object obj2 = this.target;
        // Every case is one cast, one read, one set and a return, so no case falls through into
        // the next.
        switch (k) {
            case 0: {
                // Declared as BackedModel while cast to AvailabilityHolder, so that type has to be
                // a BackedModel; the branches declaring BackedModel or BackedEntity rely on the
                // same rule.
                BackedModel model = (AvailabilityHolder) obj2;
                OffsetDateTime time = ((ValueReader) obj).getOffsetDateTimeValue();
                model.store.set(time, "availabilityEndDateTime");
                return;
            }
            case 1: {
                AttendeeReportHolder holder = (AttendeeReportHolder) obj2;
                Boolean flag = ((ValueReader) obj).getBooleanValue();
                holder.store.set(flag, "isAttendeeReportEnabled");
                return;
            }
            case 2: {
                BackedModel model = (ActivityHolder2) obj2;
                // Enum and object reads build a fresh parser factory on each call, passing only
                // the literal int to its constructor.
                StatusValue status = (StatusValue) ((ValueReader) obj).getEnumValue(new StatusParserFactory(6));
                model.store.set(status, "status");
                return;
            }
            case 3: {
                BackedModel model = (ModifiedDateTimeReport) obj2;
                OffsetDateTime time = ((ValueReader) obj).getOffsetDateTimeValue();
                // Kinds 3 and 17 share the ModifiedDateTimeReport target and differ only in key:
                // deletedDateTime here, createdDateTime there.
                model.store.set(time, "deletedDateTime");
                return;
            }
            case 4: {
                AppHolder holder = (AppHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.store.set(value, "path");
                return;
            }
            case 5: {
                BackedModel model = (EndDateHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                model.store.set(value, "webUrl");
                return;
            }
            case 6: {
                ProvisioningReport report = (ProvisioningReport) obj2;
                // Same enum pattern as kind 2, but the parser argument is an ErrorLogger instance
                // and the result is cast to MergeTypeValue.
                MergeTypeValue mergeType = (MergeTypeValue) ((ValueReader) obj).getEnumValue(new ErrorLogger(7));
                report.store.set(mergeType, "mergeType");
                return;
            }
            case 7: {
                BackedModel model = (DirectoryObjectBase) obj2;
                OffsetDateTime time = ((ValueReader) obj).getOffsetDateTimeValue();
                model.store.set(time, "publishedDateTime");
                return;
            }
            case 8: {
                BackedModel model = (ResourceHolder) obj2;
                // The List returned by the reader is stored directly; this class makes no copy.
                List list = ((ValueReader) obj).getCollectionOfObjectValues(new ResourceParserFactory(25));
                model.store.set(list, "resourceLinks");
                return;
            }
            case 9: {
                AlbumHolder holder = (AlbumHolder) obj2;
                // The object read is cast to Album, so a reader returning another type throws here
                // before set runs.
                Album album = (Album) ((ValueReader) obj).getObjectValue(new ResourceParserFactory(26));
                holder.store.set(album, "album");
                return;
            }
            case 10: {
                BackedModel model = (ShareHolder) obj2;
                Boolean flag = ((ValueReader) obj).getBooleanValue();
                model.store.set(flag, "canShare");
                return;
            }
            case 11: {
                BackedModel model = (CalendarHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                model.store.set(value, "suggestedCalendarName");
                return;
            }
            case 12: {
                MentionHolder holder = (MentionHolder) obj2;
                List list = ((ValueReader) obj).getCollectionOfObjectValues(new MentionParserFactory(27));
                holder.store.set(list, "mentionEvents");
                return;
            }
            case 13: {
                BackedModel model = (MailboxHolder) obj2;
                List list = ((ValueReader) obj).getCollectionOfObjectValues(new ParticipantParserFactory(25));
                model.store.set(list, "participants");
                return;
            }
            case 14: {
                BackedModel model = (DirectoryObjectBase) obj2;
                // Enum collection read, unlike the object collections of kinds 8, 12, 13 and 20;
                // kind 7 shares this DirectoryObjectBase target.
                List list = ((ValueReader) obj).getCollectionOfEnumValues(new ModalityParserFactory(15));
                model.store.set(list, "modalities");
                return;
            }
            case 15: {
                BackedModel model = (CreatedByReport) obj2;
                String value = ((ValueReader) obj).getStringValue();
                model.store.set(value, "recordingContentUrl");
                return;
            }
            case 16: {
                AppHolder holder = (AppHolder) obj2;
                IdentitySet identity = (IdentitySet) ((ValueReader) obj).getObjectValue(new IdentityParserFactory(10));
                // Kind 16 shares AppHolder with kind 4 and writes the original identity set
                // instead of path.
                holder.store.set(identity, "original");
                return;
            }
            case 17: {
                BackedModel model = (ModifiedDateTimeReport) obj2;
                OffsetDateTime time = ((ValueReader) obj).getOffsetDateTimeValue();
                model.store.set(time, "createdDateTime");
                return;
            }
            case 18: {
                StateHolder holder = (StateHolder) obj2;
                // A returned constant that is not a StateValue fails this cast before the store is
                // touched.
                StateValue state = (StateValue) ((ValueReader) obj).getEnumValue(new StateParserFactory(9));
                holder.store.set(state, "state");
                return;
            }
            case 19: {
                BackedModel model = (ActivityHolder2) obj2;
                OffsetDateTime time = ((ValueReader) obj).getOffsetDateTimeValue();
                model.store.set(time, "lastModifiedDateTime");
                return;
            }
            case 20: {
                BackedModel model = (CategoryHolder) obj2;
                List list = ((ValueReader) obj).getCollectionOfObjectValues(new CategoryParserFactory(25));
                model.store.set(list, "subcategories");
                return;
            }
            case 21: {
                BackedModel model = (IssuerHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                model.store.set(value, "issuerSubjectKeyIdentifier");
                return;
            }
            case 22: {
                CertificationHolder holder = (CertificationHolder) obj2;
                OffsetDateTime time = ((ValueReader) obj).getOffsetDateTimeValue();
                holder.store.set(time, "lastCertificationDateTime");
                return;
            }
            case 23: {
                BackedModel model = (DisplayNameHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                model.store.set(value, "displayName");
                return;
            }
            case 24: {
                // Kinds 24 and 26 run identical code, both storing an IdentitySet under initiator
                // on a CallHolder.
                BackedEntity entity = (CallHolder) obj2;
                IdentitySet identity = (IdentitySet) ((ValueReader) obj).getObjectValue(new IdentityParserFactory(10));
                entity.store.set(identity, "initiator");
                return;
            }
            case 25: {
                BackedEntity entity = (ChannelHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                entity.store.set(value, "channelDisplayName");
                return;
            }
            case 26: {
                BackedEntity entity = (CallHolder) obj2;
                IdentitySet identity = (IdentitySet) ((ValueReader) obj).getObjectValue(new IdentityParserFactory(10));
                entity.store.set(identity, "initiator");
                return;
            }
            case 27: {
                ODataTypeHolder holder = (ODataTypeHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                // The key stored is thumbnailUrl; the cast type only has to expose store.
                holder.store.set(value, "thumbnailUrl");
                return;
            }
            case 28: {
                BackedModel model = (DeletedFlagHolder) obj2;
                Boolean flag = ((ValueReader) obj).getBooleanValue();
                model.store.set(flag, "isDeleted");
                return;
            }
            // Reached by kind 29 and any value outside 0 to 28; reads an EnumSet through a
            // UserActionParserFactory and stores it under userAction.
            default: {
                UserActionHolder holder = (UserActionHolder) obj2;
                EnumSet set = ((ValueReader) obj).getEnumSetValue(new UserActionParserFactory(13));
                holder.store.set(set, "userAction");
                return;
            }
        }
    }
}
