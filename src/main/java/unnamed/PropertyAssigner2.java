/*
 * Deserialisation callback that reads one value from a ValueReader and stores it under a fixed
 * property name in the target object's store. The kind given at construction picks both the reader
 * method and the class that target is cast to, so one class serves many properties of many model
 * types. Object, enum and collection values are built through the factory or parser passed to the
 * reader, and the result is cast to the type expected for that property. A kind outside 0 to 28
 * falls to the default branch.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyAssigner2 implements Consumer {
    /**
     * Fixed selector for the switch in accept; each value from 0 to 28 has its own case.
     */
    public final int kind;
    /**
     * Held untyped and cast only inside accept, so a target that does not match its kind fails
     * with ClassCastException when accept runs, not at construction.
     */
    public final Object target;

    public PropertyAssigner2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        // Each case casts object to ValueReader, so accept must be given one; the store calls take
        // the value first and the property name second.
        switch (kind) {
            case 0: {
                ValueReader reader = (ValueReader) object;
                // Kinds 0, 2 and 21 all write odataType, each on a different target class, so the
                // kind must match the object passed in.
                String value = reader.getStringValue();
                ((ODataTypeRecord) target).backingStore.set(value, "odataType");
            }
            return;
            case 10: {
                ValueReader reader = (ValueReader) object;
                // Nested objects are built by the factory handed to getObjectValue; its result
                // must be an IdentityInfo or the cast fails.
                IdentityInfo value = (IdentityInfo) reader.getObjectValue(new AssignmentRequestsGetter(26));
                ((CreatedByReport) target).backingStore.set(value, "identity");
            }
            return;
            case 23: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((CreatedByReport) target).backingStore.set(value, "placeId");
            }
            return;
            case 4: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((CreatedByReport) target).backingStore.set(value, "displayName");
            }
            return;
            case 3: {
                ValueReader reader = (ValueReader) object;
                // Boolean values come back boxed and are stored as they are.
                Boolean value = reader.getBooleanValue();
                ((EscapeLinkSettings) target).backingStore.set(value, "escapeLinkHidden");
            }
            return;
            case 21: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((ODataTypeItem) target).backingStore.set(value, "odataType");
            }
            return;
            case 5: {
                ValueReader reader = (ValueReader) object;
                // Timestamps are read as OffsetDateTime, which keeps the offset.
                OffsetDateTime value = reader.getOffsetDateTimeValue();
                ((LastModifiedRecord) target).backingStore.set(value, "lastModifiedDateTime");
            }
            return;
            case 6: {
                ValueReader reader = (ValueReader) object;
                TargetOwnersInfo value = (TargetOwnersInfo) reader.getObjectValue(new PolicyFactory(0));
                ((NotificationPolicy) target).backingStore.set(value, "targetOwners");
            }
            return;
            case 14: {
                ValueReader reader = (ValueReader) object;
                Boolean value = reader.getBooleanValue();
                ((PasswordProfile) target).backingStore.set(value, "forceChangePasswordNextSignInWithMfa");
            }
            return;
            case 11: {
                ValueReader reader = (ValueReader) object;
                // Enum values are parsed by the supplied parser and cast to the enum type expected
                // for this property.
                EndpointType value = (EndpointType) reader.getEnumValue(new EnumValueParser(10));
                ((EndpointRecord) target).backingStore.set(value, "endpointType");
            }
            return;
            case 7: {
                ValueReader reader = (ValueReader) object;
                // This target, and those for kinds 2, 13, 19 and 22, write to valueStore rather
                // than backingStore.
                PrincipalType value = (PrincipalType) reader.getEnumValue(new ScaleFactory(11));
                ((ODataTypeHolder) target).valueStore.set(value, "resourceType");
            }
            return;
            case 20: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((PhotoInfo) target).backingStore.set(value, "cameraMake");
            }
            return;
            case 16: {
                ValueReader reader = (ValueReader) object;
                // Object collections are read through the given factory and stored as an untyped
                // List.
                List value = reader.getCollectionOfObjectValues(new ContainerListFactory(18));
                ((EndDateHolder) target).backingStore.set(value, "profileCardProperties");
            }
            return;
            case 18: {
                ValueReader reader = (ValueReader) object;
                List value = reader.getCollectionOfObjectValues(new PolicyFactory(2));
                ((PolicyObject) target).backingStore.set(value, "includes");
            }
            return;
            case 25: {
                ValueReader reader = (ValueReader) object;
                OffsetDateTime time = reader.getOffsetDateTimeValue();
                ((ModifiedDateTimeReport) target).backingStore.set(time, "createdDateTime");
            }
            return;
            case 24: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((OrderedItem) target).backingStore.set(value, "orderHint");
            }
            return;
            case 2: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((ODataTypeHolder) target).valueStore.set(value, "odataType");
            }
            return;
            case 9: {
                ValueReader reader = (ValueReader) object;
                // Primitive collections take an element class instead of a factory; here the
                // elements are read as String.
                List value = reader.getCollectionOfPrimitiveValues(String.class);
                ((MinorsBlockSettings) target).backingStore.set(value, "countriesBlockedForMinors");
            }
            return;
            case 13: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((ODataTypeHolder) target).valueStore.set(value, "secretText");
            }
            return;
            case 22: {
                ValueReader reader = (ValueReader) object;
                // This kind reads a boxed Long.
                Long value = reader.getLongValue();
                ((OperatorHolder) target).valueStore.set(value, "notBefore");
            }
            return;
            case 12: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((ActivityHolder2) target).backingStore.set(value, "name");
            }
            return;
            case 8: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((TypedRecord) target).backingStore.set(value, "type");
            }
            return;
            case 1: {
                ValueReader reader = (ValueReader) object;
                // The value is cast to DeletedItemEntity, so the factory given for this kind must
                // produce one.
                DeletedItemEntity value = (DeletedItemEntity) reader.getObjectValue(new ListSelector(5));
                ((SyncFieldOwner) target).backingStore.set(value, "manager");
            }
            return;
            case 17: {
                ValueReader reader = (ValueReader) object;
                InvitationInfo value = (InvitationInfo) reader.getObjectValue(new ODataTypeFactory3(21));
                ((InvitationHolder) target).backingStore.set(value, "invitation");
            }
            return;
            case 15: {
                ValueReader reader = (ValueReader) object;
                List value = reader.getCollectionOfObjectValues(new ContainerListFactory(17));
                ((CoachmarkSettings) target).backingStore.set(value, "coachmarks");
            }
            return;
            case 26: {
                ValueReader reader = (ValueReader) object;
                List value = reader.getCollectionOfObjectValues(new ODataTypeFactory(20));
                ((PlanContainer) target).backingStore.set(value, "plans");
            }
            return;
            case 27: {
                ValueReader reader = (ValueReader) object;
                ConsentRequestPolicy value = (ConsentRequestPolicy) reader.getObjectValue(new EntityFactory3(27));
                ((AppVersionReport) target).backingStore.set(value, "adminConsentRequestPolicy");
            }
            return;
            case 19: {
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((AppHolder) target).valueStore.set(value, "number");
            }
            return;
            case 28: {
                ValueReader reader = (ValueReader) object;
                SenderInfo value = (SenderInfo) reader.getObjectValue(new ObjectParserFactory(5));
                ((SenderHolder) target).backingStore.set(value, "from");
            }
            return;
            default: {
                // Reached by any kind below 0 or above 28; the target must then be a
                // StatusMessageReport.
                ValueReader reader = (ValueReader) object;
                String value = reader.getStringValue();
                ((StatusMessageReport) target).backingStore.set(value, "availability");
            }
        }
    }
}
