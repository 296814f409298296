/*
 * Reads one named property into a model object. Each instance pairs a case index with a target,
 * and accept casts the target to the type that index expects, reads the value from the ValueReader
 * in the matching form and stores it in the target's store under the property name. A target of
 * the wrong type for its index throws a ClassCastException. Indexes outside 0 to 28 fall to the
 * default case, which sets policyWebUrl.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyAssigner3 implements Consumer {
    /**
     * Chooses the switch case in accept and is fixed at construction, so one instance always
     * writes the same property.
     */
    public final int index;
    /**
     * The object written into; its runtime type must match the class cast for this index.
     */
    public final Object target;

    public PropertyAssigner3(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // obj must be a ValueReader; the value it returns is stored as returned, with no
        // conversion or validation.
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0: {
                DurationHolder durationHolder = (DurationHolder) target;
                // Collection properties pass an element factory so the reader can build each
                // element; the factory and its number differ per property.
                List list = ((ValueReader) obj).readCollection(new StatusFactory2(13));
                durationHolder.store.set(list, "attributes");
                return;
            }
            case 1: {
                OperatorHolder operatorHolder = (OperatorHolder) target;
                String str = ((ValueReader) obj).readString();
                operatorHolder.store.set(str, "issuer");
                return;
            }
            case 2: {
                EntityHolder entityHolder = (EntityHolder) target;
                String str = ((ValueReader) obj).readString();
                entityHolder.store.set(str, "odataType");
                return;
            }
            case 3: {
                // The cast to MailboxHolder checks the target's type even though only its
                // FieldWriter view is used afterwards; several later cases follow the same
                // pattern.
                FieldWriter writer = (MailboxHolder) target;
                List list = ((ValueReader) obj).readCollection(new AttributeFactory(26));
                writer.backingStore.set(list, "used");
                return;
            }
            case 4: {
                ODataEntity oDataEntity = (ODataEntity) target;
                String str = ((ValueReader) obj).readString();
                oDataEntity.backingStore.set(str, "odataType");
                return;
            }
            case 5: {
                ModelBase modelBase = (ModelBase) target;
                String str = ((ValueReader) obj).readString();
                modelBase.store.set(str, "");
                return;
            }
            case 6: {
                ModelBase modelBase = (ValueFilter) target;
                String str = ((ValueReader) obj).readString();
                modelBase.store.set(str, "value");
                return;
            }
            case 7: {
                ConfigurationHolder holder = (ConfigurationEntity) target;
                // Cases 7 and 10 read the same configuration type with the same factory but expect
                // different target classes, so the index must match the target's class and not
                // just the property name.
                ConfigurationValue configurationValue = (ConfigurationValue) ((ValueReader) obj).readObject(new AttributeFactory(28));
                holder.backingStore.set(configurationValue, "configuration");
                return;
            }
            case 8: {
                FieldWriter writer = (HandlerArguments) target;
                // Cases 8, 9 and 14 all store under "handler", each with its own value type and
                // factory, so the class of the stored object depends on the index chosen.
                HandlerConfig handlerConfig = (HandlerConfig) ((ValueReader) obj).readObject(new ObjectFactory(25));
                writer.backingStore.set(handlerConfig, "handler");
                return;
            }
            case 9: {
                FieldWriter writer = (HandlerOwner) target;
                HandlerDefinition handlerDefinition = (HandlerDefinition) ((ValueReader) obj).readObject(new HostPairFactory(22));
                writer.backingStore.set(handlerDefinition, "handler");
                return;
            }
            case 10: {
                ConfigurationContainer container = (ConfigurationEntry) target;
                ConfigurationValue configurationValue = (ConfigurationValue) ((ValueReader) obj).readObject(new AttributeFactory(28));
                container.backingStore.set(configurationValue, "configuration");
                return;
            }
            case 11: {
                FieldWriter writer = (EnabledSetting) target;
                // The boxed Boolean from the reader is stored as it is, not converted to a
                // primitive.
                Boolean bool = ((ValueReader) obj).readBoolean();
                writer.backingStore.set(bool, "enabled");
                return;
            }
            case 12: {
                ExtensionAttributes extensionAttributes = (ExtensionAttributes) target;
                String str = ((ValueReader) obj).readString();
                extensionAttributes.backingStore.set(str, "extensionAttribute4");
                return;
            }
            case 13: {
                // Cases 13 and 25 share the ODataTypeHolder target but write different keys:
                // odataType as a string and lastUpdateDateTime as a date-time.
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) target;
                String str = ((ValueReader) obj).readString();
                oDataTypeHolder.store.set(str, "odataType");
                return;
            }
            case 14: {
                FieldWriter writer = (HandlerOwner) target;
                HandlerEntry handlerEntry = (HandlerEntry) ((ValueReader) obj).readObject(new HostPairFactory(23));
                writer.backingStore.set(handlerEntry, "handler");
                return;
            }
            case 15: {
                CustomExtensionHolder holder = (CustomExtensionEntity) target;
                CustomExtension customExtension = (CustomExtension) ((ValueReader) obj).readObject(new HostPairFactory(24));
                holder.backingStore.set(customExtension, "customExtension");
                return;
            }
            case 16: {
                FieldWriter writer = (SectionGroupContainer) target;
                List list = ((ValueReader) obj).readCollection(new QueryOptions(15));
                writer.backingStore.set(list, "sectionGroups");
                return;
            }
            case 17: {
                FieldWriter writer = (CreatedEntity) target;
                // Cases 17 and 28 both write createdDateTime as an OffsetDateTime but cast the
                // target to different entity classes.
                OffsetDateTime offsetDateTime = ((ValueReader) obj).readDateTime();
                writer.backingStore.set(offsetDateTime, "createdDateTime");
                return;
            }
            case 18: {
                FieldWriter writer = (BroadcastHolder) target;
                BroadcastSettings broadcastSettings = (BroadcastSettings) ((ValueReader) obj).readObject(new QueryOptions(22));
                writer.backingStore.set(broadcastSettings, "broadcastSettings");
                return;
            }
            case 19: {
                PhoneContact phoneContact = (PhoneContact) target;
                List list = ((ValueReader) obj).readCollection(new EntityFactory(19));
                phoneContact.backingStore.set(list, "phones");
                return;
            }
            case 20: {
                ClientApplication clientApplication = (ClientApplication) target;
                String str = ((ValueReader) obj).readString();
                clientApplication.backingStore.set(str, "clientId");
                return;
            }
            case 21: {
                FieldWriter writer = (ExtensionEntry) target;
                String str = ((ValueReader) obj).readString();
                writer.backingStore.set(str, "extensionName");
                return;
            }
            case 22: {
                MessageEntity messageEntity = (MessageEntity) target;
                String str = ((ValueReader) obj).readString();
                messageEntity.backingStore.set(str, "message");
                return;
            }
            case 23: {
                ListEntity listEntity = (ListEntity) target;
                List list = ((ValueReader) obj).readCollection(new HostPairFactory(25));
                listEntity.backingStore.set(list, "");
                return;
            }
            case 24: {
                FieldWriter writer = (SyncFieldOwner) target;
                String str = ((ValueReader) obj).readString();
                writer.backingStore.set(str, "mailNickname");
                return;
            }
            case 25: {
                ODataTypeHolder oDataTypeHolder = (ODataTypeHolder) target;
                OffsetDateTime offsetDateTime = ((ValueReader) obj).readDateTime();
                oDataTypeHolder.store.set(offsetDateTime, "lastUpdateDateTime");
                return;
            }
            case 26: {
                DeviceEntity deviceEntity = (DeviceEntity) target;
                // Enum properties go through readEnum with a parser factory chosen for that enum
                // type.
                DeviceUsageType deviceUsageType = (DeviceUsageType) ((ValueReader) obj).readEnum(new EnumParserFactory(12));
                deviceEntity.backingStore.set(deviceUsageType, "deviceUsageType");
                return;
            }
            case 27: {
                FieldWriter writer = (CreatedByReport) target;
                ColorValue colorValue = (ColorValue) ((ValueReader) obj).readEnum(new ScaleFactory(10));
                writer.backingStore.set(colorValue, "color");
                return;
            }
            case 28: {
                FieldWriter writer = (CreatedItem) target;
                OffsetDateTime offsetDateTime = ((ValueReader) obj).readDateTime();
                writer.backingStore.set(offsetDateTime, "createdDateTime");
                return;
            }
            // Any index not listed, negative ones included, ends up here and casts the target to
            // PolicyEntity.
            default: {
                FieldWriter writer = (PolicyEntity) target;
                String str = ((ValueReader) obj).readString();
                writer.backingStore.set(str, "policyWebUrl");
                return;
            }
        }
    }
}
