/*
 * Applies one deserialized property to a model: kind picks the target's class, the ValueReader
 * getter and the backing-store key, and accept reads the value and stores it through
 * backingStore.set(value, key). A kind must be paired with a target of the class its case casts
 * to, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class PropertySetter2 implements Consumer {
    /**
     * Cases 0 to 28 each handle one property, and any other value takes the default branch.
     */
    public final int kind;
    public final Object target;

    public PropertySetter2(int kind, Object o) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final void accept(Object object) {
        int n = this.kind;
        Object object2 = this.target;
        switch (n) {
            // Any kind outside 0 to 28 stores a string under "contractType" on a ContractInfo.
            default: {
                ((ContractInfo) object2).backingStore.set(((ValueReader) object).getStringValue(), "contractType");
                break;
            }

            case 28: {
                ((IdentifiedItem) object2).backingStore.set(((ValueReader) object).getStringValue(), "id");
                break;
            }

            // Kind 27 is the only boolean property, read with getBooleanValue.
            case 27: {
                ((HideableItem) object2).backingStore.set(((ValueReader) object).getBooleanValue(), "hidden");
                break;
            }

            case 26: {
                ((TypedEntity) object2).backingStore.set(((ValueReader) object).getStringValue(), "odataType");
                break;
            }

            // Kinds 25, 20 and 17 read lists of strings through
            // getCollectionOfPrimitiveValues(String.class).
            case 25: {
                ((ContainerScope) object2).backingStore.set(((ValueReader) object).getCollectionOfPrimitiveValues(String.class), "includedContainers");
                break;
            }

            // Nested objects go through getObjectValue with a factory for the target type, and the
            // result is cast to the stored property's class.
            case 24: {
                ((ActivityHolder2) object2).backingStore.set((IdentityRef) ((ValueReader) object).getObjectValue(new IdentityRefGetter(10)), "createdBy");
                break;
            }

            // Enum properties (kinds 23, 14, 13 and 9) are parsed with getEnumValue and an enum
            // parser; kind 18 uses getEnumSetValue to read a set of user types.
            case 23: {
                ((DriveHolder) object2).backingStore.set((AccessMode) ((ValueReader) object).getEnumValue(new EnumParsers(20)), "mode");
                break;
            }

            // Kinds 22 and 15 write different keys, "tenantId" and "ownerTenantId", on the same
            // SizedMapBase class.
            case 22: {
                ((SizedMapBase) object2).backingStore.set(((ValueReader) object).getStringValue(), "tenantId");
                break;
            }

            case 21: {
                ((DescribedEntity) object2).backingStore.set(((ValueReader) object).getStringValue(), "description");
                break;
            }

            case 20: {
                ((UserConditions) object2).backingStore.set(((ValueReader) object).getCollectionOfPrimitiveValues(String.class), "excludeUsers");
                break;
            }

            case 19: {
                ((PolicyWithConditions) object2).backingStore.set((ConditionSet) ((ValueReader) object).getObjectValue(new ValueKey(4)), "conditions");
                break;
            }

            case 18: {
                ((GuestUserConditions) object2).backingStore.set(((ValueReader) object).getEnumSetValue(new EnumParsers(19)), "guestOrExternalUserTypes");
                break;
            }

            case 17: {
                ((UserActionConditions) object2).backingStore.set(((ValueReader) object).getCollectionOfPrimitiveValues(String.class), "includeUserActions");
                break;
            }

            // Kinds 16 and 0 perform the same write, "odataType" on a DisplayHolder; kinds 26 and
            // 3 store the same key on other classes.
            case 16: {
                ((DisplayHolder) object2).backingStore.set(((ValueReader) object).getStringValue(), "odataType");
                break;
            }

            case 15: {
                ((SizedMapBase) object2).backingStore.set(((ValueReader) object).getStringValue(), "ownerTenantId");
                break;
            }

            case 14: {
                ((AppVersionReport) object2).backingStore.set((PrivacyLevel) ((ValueReader) object).getEnumValue(new PermissionPolicySelector(16)), "privacy");
                break;
            }

            case 13: {
                ((EndpointModel) object2).backingStore.set((EndpointType) ((ValueReader) object).getEnumValue(new ParserFactory(10)), "endpointType");
                break;
            }

            case 12: {
                ((ApplicationInfoModel) object2).backingStore.set(((ValueReader) object).getStringValue(), "applicationType");
                break;
            }

            case 11: {
                ((LocaleSettings) object2).backingStore.set(((ValueReader) object).getStringValue(), "locale");
                break;
            }

            // Kinds 10 and 4 both fill lists on an ActivityHolder2 through
            // getCollectionOfObjectValues, under "assignments" and "resources"; kind 24 sets that
            // class's "createdBy".
            case 10: {
                ((ActivityHolder2) object2).backingStore.set(((ValueReader) object).getCollectionOfObjectValues(new EntityFactory(28)), "assignments");
                break;
            }

            case 9: {
                ((BackupConfiguration) object2).backingStore.set((FrequencyTypeEnum) ((ValueReader) object).getEnumValue(new EnumParsers(17)), "frequencyType");
                break;
            }

            // Date-time properties, kinds 8 and 1, use getOffsetDateTimeValue.
            case 8: {
                ((ObjectBuilder) object2).backingStore.set(((ValueReader) object).getOffsetDateTimeValue(), "startDateTime");
                break;
            }

            // Kind 7 is the only integer property.
            case 7: {
                ((SessionHolder) object2).backingStore.set(((ValueReader) object).getIntegerValue(), "sizeInGB");
                break;
            }

            case 6: {
                ((ModelBase) object2).backingStore.set(((ValueReader) object).getStringValue(), "onPremisesConnectionId");
                break;
            }

            case 5: {
                ((TextHolder) object2).backingStore.set(((ValueReader) object).getStringValue(), "oldValue");
                break;
            }

            case 4: {
                ((ActivityHolder2) object2).backingStore.set(((ValueReader) object).getCollectionOfObjectValues(new ListFactory(0)), "resources");
                break;
            }

            case 3: {
                ((OdataTypedModel) object2).backingStore.set(((ValueReader) object).getStringValue(), "odataType");
                break;
            }

            case 2: {
                ((BlackAndWhitePageReport) object2).backingStore.set(((ValueReader) object).getStringValue(), "userPrincipalName");
                break;
            }

            case 1: {
                ((NicEvidence) object2).backingStore.set(((ValueReader) object).getOffsetDateTimeValue(), "startUtcDateTime");
                break;
            }

            // Case 0 is last, so it needs no break.
            case 0: {
                ((DisplayHolder) object2).backingStore.set(((ValueReader) object).getStringValue(), "odataType");
            }
        }
    }
}
