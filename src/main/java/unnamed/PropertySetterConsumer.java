/*
 * Sets one property on a bound target object from a ValueReader, with the branch picked by the
 * index fixed at construction. Each branch casts the target to the holder type it expects, reads
 * the value in the matching form and stores it in the target's writer under the property name.
 * Strings, booleans, numbers and bytes use plain getters, and nested objects and lists use factory
 * objects. Index and target type must agree, or accept throws ClassCastException before anything
 * is written.
 */
package unnamed;

import java.util.function.Consumer;

public final class PropertySetterConsumer implements Consumer {

    /**
     * The values 0 to 28 select named branches, and every other value, negative or not, selects
     * the default.
     */
    public final int index;
    /**
     * Receives the value through its writer; its class is not checked until accept casts it.
     */
    public final Object target;

    /**
     * Only stores the pair, so a target of the wrong class for itemId fails later in accept.
     */
    public PropertySetterConsumer(int itemId, Object target) {
        this.index = itemId;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        Object target = this.target;
        // The argument must be a ValueReader in every branch.
        switch (index) {
            case 0: {
                // A plain string read needs no factory; the same pattern recurs in every string
                // branch below.
                DisplayNameHolder target2 = (DisplayNameHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "displayName");
                break;
            }
            case 1: {

                // The boolean comes back boxed and is stored unchanged.
                RuleActionsHolder target2 = (RuleActionsHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Boolean value = reader.getBoolValue();
                target2.writer.set(value, "stopProcessingRules");
                break;
            }
            case 2: {

                DeviceTagHolder target2 = (DeviceTagHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "deviceTag");
                break;
            }
            case 3: {

                // Raw bytes are stored under the key value, which case 25 also uses, for a Float
                // on another holder type.
                BinaryValueHolder target2 = (BinaryValueHolder) target;
                ValueReader reader = (ValueReader) obj;
                byte[] value = reader.getByteArrayValue();
                target2.writer.set(value, "value");
                break;
            }
            case 4: {

                // Cases 4, 6 and 7 all expect a SessionHolder; this one stores a list whose
                // elements an AppFactory builds.
                SessionHolder target2 = (SessionHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.util.List value = reader.getList(new AppFactory(19));
                target2.writer.set(value, "containedApps");
                break;
            }
            case 5: {

                // PrincipalHolder is shared with cases 16 and 17; here a boxed long is stored
                // under size.
                PrincipalHolder target2 = (PrincipalHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Long value = reader.getLongValue();
                target2.writer.set(value, "size");
                break;
            }
            case 6: {

                // String written to the same SessionHolder type as case 4.
                SessionHolder target2 = (SessionHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "targetDisplayName");
                break;
            }
            case 7: {

                // Boolean written to the SessionHolder type, read as in case 1.
                SessionHolder target2 = (SessionHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Boolean value = reader.getBoolValue();
                target2.writer.set(value, "allowPartnerToCollectIOSPersonalApplicationMetadata");
                break;
            }
            case 8: {

                // odataType is written by cases 8, 19 and 22, each for a different target type.
                TypedEntryHolder target2 = (TypedEntryHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "odataType");
                break;
            }
            case 9: {

                // The SyncFactory result must be InboundSyncSettings, or the cast throws before
                // the write.
                SyncInboundHolder target2 = (SyncInboundHolder) target;
                ValueReader reader = (ValueReader) obj;
                InboundSyncSettings value = (InboundSyncSettings) reader.getObjectValue(new SyncFactory(7));
                target2.writer.set(value, "userSyncInbound");
                break;
            }
            case 10: {

                DetailsHolder target2 = (DetailsHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "details");
                break;
            }
            case 11: {

                // displayName again, as in cases 0 and 18, but for a LabeledItemHolder.
                LabeledItemHolder target2 = (LabeledItemHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "displayName");
                break;
            }
            case 12: {

                // Cases 12 and 13 read the address the same way, with an AddressFactory built from
                // the same argument, and differ only in target type and key.
                DestinationHolder target2 = (DestinationHolder) target;
                ValueReader reader = (ValueReader) obj;
                NetworkAddress value = (NetworkAddress) reader.getObjectValue(new AddressFactory(22));
                target2.writer.set(value, "destinationAddress");
                break;
            }
            case 13: {

                // Same ExplodeRegistryHolder target type as case 18.
                ExplodeRegistryHolder target2 = (ExplodeRegistryHolder) target;
                ValueReader reader = (ValueReader) obj;
                NetworkAddress value = (NetworkAddress) reader.getObjectValue(new AddressFactory(22));
                target2.writer.set(value, "ipAddress");
                break;
            }
            case 14: {

                OneNoteLinkHolder target2 = (OneNoteLinkHolder) target;
                ValueReader reader = (ValueReader) obj;
                // An ExtensionFactory yields the object, which must be an ExternalLink; cases 26
                // to 28 use the same factory class with other arguments.
                ExternalLink value = (ExternalLink) reader.getObjectValue(new ExtensionFactory(16));
                target2.writer.set(value, "oneNoteWebUrl");
                break;
            }
            case 15: {

                RecipientsHolder target2 = (RecipientsHolder) target;
                ValueReader reader = (ValueReader) obj;
                // List of recipients built by a RecipientFactory, stored without element checks.
                java.util.List value = reader.getList(new RecipientFactory(26));
                target2.writer.set(value, "customRecipients");
                break;
            }
            case 16: {

                // String written to the PrincipalHolder type shared with cases 5 and 17.
                PrincipalHolder target2 = (PrincipalHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "telephoneNumber");
                break;
            }
            case 17: {

                PrincipalHolder target2 = (PrincipalHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "principalId");
                break;
            }
            case 18: {

                ExplodeRegistryHolder target2 = (ExplodeRegistryHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "displayName");
                break;
            }
            case 19: {

                ObjectBuilder target2 = (ObjectBuilder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "odataType");
                break;
            }
            case 20: {

                // Boolean read as in cases 1 and 7.
                EnabledHolder target2 = (EnabledHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Boolean value = reader.getBoolValue();
                target2.writer.set(value, "enabled");
                break;
            }
            case 21: {

                ShiftHolder target2 = (ShiftHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "senderShiftId");
                break;
            }
            case 22: {

                TypedRecordHolder target2 = (TypedRecordHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "odataType");
                break;
            }
            case 23: {

                EndpointHolder target2 = (EndpointHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "wellKnownEndpoint");
                break;
            }
            case 24: {

                PhoneNumberHolder target2 = (PhoneNumberHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.String value = reader.getStringValue();
                target2.writer.set(value, "phoneNumber");
                break;
            }
            case 25: {

                // The float comes back boxed and is stored under value, like the bytes of case 3.
                FloatValueHolder target2 = (FloatValueHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Float value = reader.getFloatValue();
                target2.writer.set(value, "value");
                break;
            }
            case 26: {

                // customExtension is also the key of case 28, but there the target type and the
                // required result type differ.
                CalloutExtensionHolder target2 = (CalloutExtensionHolder) target;
                ValueReader reader = (ValueReader) obj;
                CalloutExtension value = (CalloutExtension) reader.getObjectValue(new ExtensionFactory(18));
                target2.writer.set(value, "customExtension");
                break;
            }
            case 27: {

                SignUpHolder target2 = (SignUpHolder) target;
                ValueReader reader = (ValueReader) obj;
                // The factory result must be SignUpSettings for the cast to pass.
                SignUpSettings value = (SignUpSettings) reader.getObjectValue(new ExtensionFactory(19));
                target2.writer.set(value, "signUp");
                break;
            }
            case 28: {

                HandlerExtensionHolder target2 = (HandlerExtensionHolder) target;
                ValueReader reader = (ValueReader) obj;
                // Same key as case 26, but the result must be a HandlerExtension.
                HandlerExtension value = (HandlerExtension) reader.getObjectValue(new ExtensionFactory(20));
                target2.writer.set(value, "customExtension");
                break;
            }
            default: {

                // Reached for index 29 and any value outside 0 to 28; the boxed int is stored
                // under alertThreshold.
                AlertThresholdHolder target2 = (AlertThresholdHolder) target;
                ValueReader reader = (ValueReader) obj;
                java.lang.Integer value = reader.getIntValue();
                target2.writer.set(value, "alertThreshold");
                break;
            }
        }
    }
}
