/*
 * A Consumer that copies one value from a ValueReader into a target's backingStore. kind chooses
 * the target's class, the reader method and the store key together. Each instance is bound to one
 * kind and one target at construction, so repeated accept calls overwrite the same key. A target
 * or value of the wrong class for the kind fails with ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class ObjectFieldSetter implements Consumer {
    /**
     * Branch selector for accept: 0 to 28 pick listed branches, and every other value, negatives
     * included, falls to the default.
     */
    public final int kind;
    /**
     * Its runtime class must fit the cast in the chosen case; for example, kind 8 needs a
     * WarningTimeout.
     */
    public final Object target;

    public ObjectFieldSetter(int kind,  Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * value must be a ValueReader. It is read with the getter that matches the key's type, such as
     * getLongValue for a seconds count or getOffsetDateTimeValue for a timestamp.
     */
    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                ((PublisherHolder)target).backingStore.set(((ValueReader)value).getOffsetDateTimeValue(),"lastSeenDateTime");
                break;
            case 1:
                ((AppIdHolder)target).backingStore.set(((ValueReader)value).getStringValue(),"appId");
                break;
            case 2:
                ((AddressRange)target).backingStore.set(((ValueReader)value).getStringValue(),"upperAddress");
                break;
            // Kinds 3, 13 and 16 all write the key odataType, each on a different target class.
            case 3:
                ((ODataTypedValue)target).backingStore.set(((ValueReader)value).getStringValue(),"odataType");
                break;
            case 4:
                ((DisplayNameHolder)target).backingStore.set(((ValueReader)value).getStringValue(),"displayName");
                break;
            // Collection, object and enum reads take a factory built anew on every call, and its
            // number is passed through unchanged.
            case 5:
                ((SensorGroup)target).backingStore.set(((ValueReader)value).getCollectionOfObjectValues(new ODataTypeFactory3(5)),"sensors");
                break;
            // Kinds 6, 10 and 25 share the BlackAndWhitePageReport target and differ only in
            // reader and key.
            case 6:
                ((BlackAndWhitePageReport)target).backingStore.set(((ValueReader)value).getEnumValue(new TypeFactory(26)),"userFlowType");
                break;
            case 7:
                ((ActivityHolder2)target).backingStore.set(((ValueReader)value).getObjectValue(new EntityFactory3(6)),"userAttribute");
                break;
            case 8:
                ((WarningTimeout)target).backingStore.set(((ValueReader)value).getLongValue(),"warnAfterInSeconds");
                break;
            case 9:
                ((AlternativeTextHolder)target).backingStore.set(((ValueReader)value).getStringValue(),"alternativeText");
                break;
            case 10:
                ((BlackAndWhitePageReport)target).backingStore.set(((ValueReader)value).getStringValue(),"serialNumber");
                break;
            // Kinds 11, 14 and 15 all target CreatedByReport: 11 and 14 read nested objects with
            // different factories, and 15 reads a string.
            case 11:
                ((CreatedByReport)target).backingStore.set(((ValueReader)value).getObjectValue(new HostPairFactory(8)),"artifact");
                break;
            // The double read here is stored under the plain key value.
            case 12:
                ((DoubleSettingSerializer)target).backingStore.set(((ValueReader)value).getDoubleValue(),"value");
                break;
            case 13:
                ((VersionedNamedEntity)target).backingStore.set(((ValueReader)value).getStringValue(),"odataType");
                break;
            case 14:
                ((CreatedByReport)target).backingStore.set(((ValueReader)value).getObjectValue(new DateTimeFactory(12)),"summary");
                break;
            case 15:
                ((CreatedByReport)target).backingStore.set(((ValueReader)value).getStringValue(),"invitedUserType");
                break;
            case 16:
                ((IdentityProviderEntry)target).backingStore.set(((ValueReader)value).getStringValue(),"odataType");
                break;
            case 17:
                ((EmailProfilePolicy)target).backingStore.set(((ValueReader)value).getBooleanValue(),"managedEmailProfileRequired");
                break;
            case 18:
                ((NotificationSettingsHolder)target).backingStore.set(((ValueReader)value).getCollectionOfObjectValues(new ODataTypeFactory(7)),"notificationSettings");
                break;
            case 19:
                ((ODataTypeHolder)target).backingStore.set(((ValueReader)value).getCollectionOfObjectValues(new AttributeFactory(12)),"apps");
                break;
            case 20:
                ((IdentityTarget)target).backingStore.set(((ValueReader)value).getStringValue(),"buildNumber");
                break;
            case 21:
                ((VersionFlags)target).backingStore.set(((ValueReader)value).getBooleanValue(),"v120");
                break;
            // Kinds 0 and 22 both target PublisherHolder, writing a timestamp and a boolean
            // respectively.
            case 22:
                ((PublisherHolder)target).backingStore.set(((ValueReader)value).getBooleanValue(),"cellularDataBlockWhenRoaming");
                break;
            case 23:
                ((ModelBase)target).backingStore.set(((ValueReader)value).getBooleanValue(),"showOnLockScreen");
                break;
            case 24:
                ((ActiveHoursSettings)target).backingStore.set(((ValueReader)value).getLocalTimeValue(),"activeHoursStart");
                break;
            case 25:
                ((BlackAndWhitePageReport)target).backingStore.set(((ValueReader)value).getStringValue(),"osVersion");
                break;
            case 26:
                ((VppTokenInfo)target).backingStore.set(((ValueReader)value).getEnumValue(new ErrorHandler(4)),"vppTokenAccountType");
                break;
            case 27:
                ((VppOrganizationInfo)target).backingStore.set(((ValueReader)value).getStringValue(),"vppOrganizationName");
                break;
            case 28:
                ((IpAddress)target).backingStore.set(((ValueReader)value).getStringValue(),"countryLetterCode");
                break;
            // Any kind not listed, for instance 29 or -1, stores an integer as actionCount.
            default:
                ((ActionCounter)target).backingStore.set(((ValueReader)value).getIntegerValue(),"actionCount");
                break;
        }
    }
}
