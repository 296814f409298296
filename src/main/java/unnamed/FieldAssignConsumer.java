/*
 * Routes one parsed field into a model's store. An instance pairs a target object with a case
 * index, and accept casts the target to that index's model type, casts its argument to
 * ValueReader, reads one value of the expected kind and sets it under a fixed key. Indices 0
 * through 28 plus a default cover many unrelated model types, so the caller must pair each index
 * with a target of the matching type or a cast throws ClassCastException.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads one value from the given reader and stores it on the target under the key chosen by the case index.
 */
public final class FieldAssignConsumer implements Consumer {
    /**
     * Declared as Object because the concrete model type differs per case; it is only cast inside
     * accept.
     */
    public final Object target;
    /**
     * Fixed for the life of the instance, so every call to accept fills the same key on the same
     * target.
     */
    public final int caseIndex;

    /**
     * Takes the index first and the target second, the reverse of AlertFieldConsumer's (target,
     * caseIndex) order.
     */
    public FieldAssignConsumer(int phaseIndex, Object item) {
        this.caseIndex = phaseIndex;
        this.target = item;
    }

    /**
     * Each case casts the holder before touching the reader, so a holder of the wrong type throws
     * before any value is consumed from the reader.
     */
    @Override
    public final void accept(Object root) {
        int selector = this.caseIndex;
        Object holder = this.target;
        switch (selector) {
            // Casts to the concrete TeamInfo, so a holder that is only a TeamInfoBase still fails,
            // even though only the base type's store is used.
            case 0: {
                TeamInfoBase model = (TeamInfo) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "teamDisplayName");
                return;
            }
            case 1: {
                ChannelPermissions model = (ChannelPermissions) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "allowCreateUpdateChannels");
                return;
            }
            // Cases 2, 4, 20, 21 and 23 all set the odataType key. They differ in the type the
            // holder is cast to and, for 20 and 23, in writing to backingStore instead of store.
            case 2: {
                TypedRecord model = (TypedRecord) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "odataType");
                return;
            }
            // The cast to ModifiedRecord only checks the runtime type; the write itself goes
            // through BackedModel's store.
            case 3: {
                BackedModel model = (ModifiedRecord) holder;
                ValueReader reader = (ValueReader) root;
                OffsetDateTime value = reader.readDateTime();
                model.store.set(value, "lastModifiedDateTime");
                return;
            }
            case 4: {
                TypedItem model = (TypedItem) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "odataType");
                return;
            }
            case 5: {
                BackedModel model = (ConsentSettings) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "isUserPersonalScopeResourceSpecificConsentEnabled");
                return;
            }
            // Cases 6, 8 and 10 share the DriveHolder type, so one DriveHolder can receive
            // targetResourceLocation, policyId and tenantId from three consumers built with those
            // indices.
            case 6: {
                BackedModel model = (DriveHolder) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "targetResourceLocation");
                return;
            }
            case 7: {
                ThreadReferenceBase model = (ThreadReference) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "threadId");
                return;
            }
            case 8: {
                BackedModel model = (DriveHolder) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "policyId");
                return;
            }
            case 9: {
                RemovableLink model = (RemovableLink) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "removeUrl");
                return;
            }
            case 10: {
                BackedModel model = (DriveHolder) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "tenantId");
                return;
            }
            // Passes a newly built ValueKey to readObject and casts the result to Organizer; a
            // result of another type throws ClassCastException before the store is touched.
            case 11: {
                OrganizedEvent model = (OrganizedEvent) holder;
                ValueReader reader = (ValueReader) root;
                Organizer value = (Organizer) reader.readObject(new ValueKey(8));
                model.store.set(value, "organizer");
                return;
            }
            // Cases 12, 13 and 14 store the raw List from readObjectList with no cast or element
            // check, unlike the single-object cases, which cast their result.
            case 12: {
                BackedModel model = (NumberAssignmentHolder) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readObjectList(new AssignmentFactory(13));
                model.store.set(value, "numberAssignments");
                return;
            }
            case 13: {
                BackedModel model = (TargetedPolicy) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readObjectList(new GraphTypeFactory(21));
                model.store.set(value, "includeTargets");
                return;
            }
            case 14: {
                BackedModel model = (TreeNode) holder;
                ValueReader reader = (ValueReader) root;
                List value = reader.readObjectList(new ChildrenFactory(15));
                model.store.set(value, "children");
                return;
            }
            case 15: {
                NameDisplaySettings model = (NameDisplaySettings) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "showFullyQualifiedName");
                return;
            }
            // Same key as case 3, lastModifiedDateTime, but for a ModifiedEntry holder, so the two
            // indices are not interchangeable.
            case 16: {
                BackedModel model = (ModifiedEntry) holder;
                ValueReader reader = (ValueReader) root;
                OffsetDateTime value = reader.readDateTime();
                model.store.set(value, "lastModifiedDateTime");
                return;
            }
            // No zone conversion is done here; the OffsetDateTime from the reader is stored as is.
            case 17: {
                ScheduledItem model = (ScheduledItem) holder;
                ValueReader reader = (ValueReader) root;
                OffsetDateTime value = reader.readDateTime();
                model.store.set(value, "startDateTime");
                return;
            }
            case 18: {
                DataPayloadBase model = (DataPayload) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "data");
                return;
            }
            // A ParsableFactory is passed to readObject for the clock-in object, and the result is
            // cast to ClockEvent before storing.
            case 19: {
                BackedModel model = (TimeCard) holder;
                ValueReader reader = (ValueReader) root;
                ClockEvent value = (ClockEvent) reader.readObject(new ParsableFactory(18));
                model.store.set(value, "clockInEvent");
                return;
            }
            // Writes through backingStore, the field that TypedObject and EventRecord use in place
            // of store.
            case 20: {
                TypedObject model = (TypedObject) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.backingStore.set(value, "odataType");
                return;
            }
            case 21: {
                TypedResource model = (TypedResource) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "odataType");
                return;
            }
            // Stores the constant returned by readEnum, cast to IconType; a mismatched result
            // throws before storing.
            case 22: {
                BackedModel model = (WorkforceEntity) holder;
                ValueReader reader = (ValueReader) root;
                IconType value = (IconType) reader.readEnum(new DetailsGetter(28));
                model.store.set(value, "iconType");
                return;
            }
            case 23: {
                TypedObject model = (TypedObject) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.backingStore.set(value, "odataType");
                return;
            }
            case 24: {
                EventRecord model = (EventRecord) holder;
                ValueReader reader = (ValueReader) root;
                EventType value = (EventType) reader.readEnum(new DetailsGetter(29));
                model.backingStore.set(value, "eventType");
                return;
            }
            case 25: {
                TokenHolderBase model = (TokenHolder) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "token");
                return;
            }
            case 26: {
                TextMatchOptions model = (TextMatchOptions) holder;
                ValueReader reader = (ValueReader) root;
                Boolean value = reader.readBoolean();
                model.store.set(value, "ignoreNumbers");
                return;
            }
            // The reader's Integer is kept as an object, so no narrowing or unboxing happens
            // before the store call.
            case 27: {
                TrainingStats model = (TrainingStats) holder;
                ValueReader reader = (ValueReader) root;
                Integer value = reader.readInteger();
                model.store.set(value, "trainingsAssignedUserCount");
                return;
            }
            // ChildrenFactory also appears in case 14 with another argument, there for a list and
            // here for a single TrainingReminder.
            case 28: {
                TrainingNotificationBase model = (TrainingNotification) holder;
                ValueReader reader = (ValueReader) root;
                TrainingReminder value = (TrainingReminder) reader.readObject(new ChildrenFactory(17));
                model.store.set(value, "trainingReminder");
                return;
            }
            // Reached by every index outside 0 to 28, negative ones included, so a wrong index
            // shows up as a ClassCastException on the ReasonRecord cast rather than as a missing
            // case.
            default: {
                ReasonRecordBase model = (ReasonRecord) holder;
                ValueReader reader = (ValueReader) root;
                String value = reader.readString();
                model.store.set(value, "reason");
                return;
            }
        }
    }
}
