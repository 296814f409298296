/*
 * Sets one deserialized property on a target object. The kind given at construction picks the
 * target's type, how the value is read from the ValueReader, and the key it is stored under in the
 * target's backingStore. accept must receive a ValueReader, and the target must be of the type its
 * kind casts to, or a ClassCastException follows. Kinds 0 to 28 each have their own case. Any
 * other kind, negative ones included, falls to the default, which stores shareCount on a
 * ReactionsSet.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertySetter implements Consumer {
    public final int kind;
    public final Object target;

    /**
     * kind and target are final, so an instance always writes the same key on the same object.
     */
    public PropertySetter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Each case reads the value before storing it, so a reader that throws leaves the store
        // unchanged.
        switch (i) {
            // Kinds 0, 3 and 18 all read an OffsetDateTime, into createdDateTime, lastSeenDateTime
            // and lastModifiedDateTime on three different holder types.
            case 0: {
                PropertyHolder holder = (ListHolder) obj2;
                OffsetDateTime value = ((ValueReader) obj).getOffsetDateTimeValue();
                holder.backingStore.set(value, "createdDateTime");
                break;
            }
            // Kinds 1, 11, 22, 23, 25 and 26 each store a string under odataType, on six different
            // holder types. Only the cast differs, so a kind paired with the wrong holder fails at
            // the cast, not at the store.
            case 1: {
                TypedItem holder = (TypedItem) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "odataType");
                break;
            }
            case 2: {
                // Cases whose local is declared as PropertyHolder or AppHolder rely on the cast
                // type being a subtype of it. The store write goes through that supertype's
                // backingStore field.
                PropertyHolder holder = (BlackAndWhitePageReport) obj2;
                Long value = ((ValueReader) obj).getLongValue();
                holder.backingStore.set(value, "doubleSidedSheetCount");
                break;
            }
            case 3: {
                PropertyHolder holder = (LastSeenEntity) obj2;
                OffsetDateTime value = ((ValueReader) obj).getOffsetDateTimeValue();
                holder.backingStore.set(value, "lastSeenDateTime");
                break;
            }
            // Collection kinds take a factory for each element: kind 4 builds each jobs element
            // with a ProgressEventFactory, and kind 28 builds each roleAssignments element with a
            // RoleAssignmentFactory.
            case 4: {
                PropertyHolder holder = (CapabilitiesReport) obj2;
                List value = ((ValueReader) obj).getCollectionOfObjectValues(new ProgressEventFactory(0));
                holder.backingStore.set(value, "jobs");
                break;
            }
            case 5: {
                RoomInfo holder = (RoomInfo) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "roomDescription");
                break;
            }
            case 6: {
                PropertyHolder holder = (ViewPointHolder) obj2;
                // Object-valued kinds 6, 12 and 19 pass a factory to getObjectValue and cast the
                // result to the type stored: ViewPoint, CustomProperties and IdentityRef.
                ViewPoint value = (ViewPoint) ((ValueReader) obj).getObjectValue(new Query(18));
                holder.backingStore.set(value, "viewPoint");
                break;
            }
            case 7: {
                PropertyHolder holder = (MemberTypeReport) obj2;
                // Enum kinds 7 and 17 pass a factory to getEnumValue and cast the result to
                // AccessId and EntryType.
                AccessId value = (AccessId) ((ValueReader) obj).getEnumValue(new DetailsGetter(13));
                holder.backingStore.set(value, "accessId");
                break;
            }
            case 8: {
                PropertyHolder holder = (GroupAssignment) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "groupId");
                break;
            }
            case 9: {
                PropertyHolder holder = (EligibilityRequest) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "eligibilityScheduleId");
                break;
            }
            case 10: {
                // Kinds 10 and 12 both write to an AppHolder's store. Kind 10 writes a string
                // identifier, and kind 12 writes customProperties for a target that is also a
                // CustomPropertiesHolder.
                AppHolder holder = (AppHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "identifier");
                break;
            }
            case 11: {
                TypedEntry holder = (TypedEntry) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "odataType");
                break;
            }
            case 12: {
                AppHolder holder = (CustomPropertiesHolder) obj2;
                CustomProperties value = (CustomProperties) ((ValueReader) obj).getObjectValue(new ODataTypeFactory(27));
                holder.backingStore.set(value, "customProperties");
                break;
            }
            // Kinds 13 and 14 share the SessionHolder target type, one storing a Boolean isVisible
            // and the other a String name. Two separate setters are needed to fill both.
            case 13: {
                PropertyHolder holder = (SessionHolder) obj2;
                Boolean value = ((ValueReader) obj).getBooleanValue();
                holder.backingStore.set(value, "isVisible");
                break;
            }
            case 14: {
                PropertyHolder holder = (SessionHolder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "name");
                break;
            }
            case 15: {
                // Kinds 15 and 17 both target an ObjectBuilder, writing webUrl and type.
                ObjectBuilder holder = (ObjectBuilder) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "webUrl");
                break;
            }
            case 16: {
                PropertyHolder holder = (OrganizationFeature) obj2;
                Boolean value = ((ValueReader) obj).getBooleanValue();
                holder.backingStore.set(value, "isEnabledInOrganization");
                break;
            }
            case 17: {
                ObjectBuilder holder = (ObjectBuilder) obj2;
                EntryType value = (EntryType) ((ValueReader) obj).getEnumValue(new ScaleFactory(13));
                holder.backingStore.set(value, "type");
                break;
            }
            case 18: {
                PropertyHolder holder = (CreatedByReport) obj2;
                OffsetDateTime value = ((ValueReader) obj).getOffsetDateTimeValue();
                holder.backingStore.set(value, "lastModifiedDateTime");
                break;
            }
            case 19: {
                PropertyHolder holder = (StatusReport) obj2;
                IdentityRef value = (IdentityRef) ((ValueReader) obj).getObjectValue(new IdentityRefGetter(10));
                holder.backingStore.set(value, "createdBy");
                break;
            }
            case 20: {
                ReasonRecord holder = (ReasonRecord) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "reason");
                break;
            }
            case 21: {
                PropertyHolder holder = (EntitySerializer) obj2;
                // Kind 21 and the default read an Integer, but kind 2 reads a Long, so
                // doubleSidedSheetCount holds a Long in the store, not an Integer.
                Integer value = ((ValueReader) obj).getIntegerValue();
                holder.backingStore.set(value, "durationInMilliseconds");
                break;
            }
            case 22: {
                TypedResource holder = (TypedResource) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "odataType");
                break;
            }
            case 23: {
                TypedSetting holder = (TypedSetting) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "odataType");
                break;
            }
            case 24: {
                PropertyHolder holder = (LanguageSettings) obj2;
                // List elements are read as primitives of String.class, so languageTags holds
                // strings rather than parsed objects.
                List value = ((ValueReader) obj).getCollectionOfPrimitiveValues(String.class);
                holder.backingStore.set(value, "languageTags");
                break;
            }
            case 25: {
                QrCodeRecord holder = (QrCodeRecord) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "odataType");
                break;
            }
            case 26: {
                QuarantineDetails holder = (QuarantineDetails) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "odataType");
                break;
            }
            case 27: {
                StateRecord holder = (StateRecord) obj2;
                String value = ((ValueReader) obj).getStringValue();
                holder.backingStore.set(value, "state");
                break;
            }
            case 28: {
                PropertyHolder holder = (DirectoryObjectBase) obj2;
                List value = ((ValueReader) obj).getCollectionOfObjectValues(new RoleAssignmentFactory(13));
                holder.backingStore.set(value, "roleAssignments");
                break;
            }
            // Any kind not matched above lands here, for example 29 or -1, and the target must
            // then be a ReactionsSet.
            default: {
                ReactionsSet holder = (ReactionsSet) obj2;
                Integer value = ((ValueReader) obj).getIntegerValue();
                holder.backingStore.set(value, "shareCount");
                break;
            }
        }
    }
}
