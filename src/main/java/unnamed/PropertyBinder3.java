/*
 * Consumes a ValueReader and, using the tag fixed at construction, reads one typed value and
 * stores it under a fixed property name in the target's backing store. Each tag expects one target
 * class, which its case casts to, so a mismatched target fails with ClassCastException. Values
 * range from strings, booleans, integers, longs, date-times and durations to enums, enum sets,
 * nested objects and collections. The last four are built through the parser or factory object
 * passed to the reader. Tags 0 to 28 have their own case, and any other tag falls to the default.
 */
package unnamed;

import java.util.function.Consumer;

public final class PropertyBinder3 implements Consumer {
    /**
     * Chooses the switch case, so one instance always fills the same property of the same kind of
     * target.
     */
    public final int tag;
    /**
     * Held as Object and cast in each case, so its class must match the one the tag's case
     * expects.
     */
    public final Object target;

    public PropertyBinder3(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int tag = this.tag;
        final Object target = this.target;
        // Each tag stores one parsed property into the backing store of its target model.
        switch(tag) {
            // An enum set holds several flags at once and is read with an EnumValueParsers parser,
            // rather than with the single-value readEnumValue used in cases 5, 19 and 20.
            case 0: {
                ((ReviewSetEntity)target).backingStore.set(((ValueReader) value).readEnumSet(new EnumValueParsers(18)), "reviewSetSettings");
                return;
            }
            // The size is read as a long here, while case 11 reads maxRecordingAttempts with
            // readInteger.
            case 1: {
                ((UnindexedItemsEntity)target).backingStore.set(((ValueReader) value).readLong(), "unindexedItemsSize");
                return;
            }
            // readObjectValue builds the nested object through the factory, and the result is cast
            // to the declared property type, so a differently typed result throws
            // ClassCastException here.
            case 2: {
                ((HierarchyEntity)target).backingStore.set(((HierarchyEntity)((ValueReader) value).readObjectValue(new ModelFactories(20))), "parent");
                return;
            }
            case 3: {
                ((MessageClaritySettings)target).backingStore.set(((ValueReader) value).readBoolean(), "isMessageClarityEnabled");
                return;
            }
            case 4: {
                ((EngagementSettingsEntity)target).backingStore.set(((AudienceEngagementSettings)((ValueReader) value).readObjectValue(new EngagementFactories(22))), "audienceEngagementSettings");
                return;
            }
            case 5: {
                ((CalendarActionEntity)target).backingStore.set(((AddToCalendarAction)((ValueReader) value).readEnumValue(new CalendarActionParsers(19))), "addToCalendarAction");
                return;
            }
            // Tags 6, 7, 12, 25 and 28, plus the default, all write odataType as a string; they
            // differ only in the target class they cast to.
            case 6: {
                ((OdataTypedItem)target).backingStore.set(((ValueReader) value).readString(), "odataType");
                return;
            }
            case 7: {
                ((OdataTypedResource)target).backingStore.set(((ValueReader) value).readString(), "odataType");
                return;
            }
            case 8: {
                ((DescribedEntity)target).backingStore.set(((DescriptionValue)((ValueReader) value).readObjectValue(new ModelFactories(21))), "description");
                return;
            }
            case 9: {
                ((ClassListEntity)target).backingStore.set(((ValueReader) value).readCollectionOfObjectValues(new ModelFactories(24)), "classes");
                return;
            }
            case 10: {
                ((PronunciationSettings)target).backingStore.set(((ValueReader) value).readBoolean(), "isPronunciationEnabled");
                return;
            }
            case 11: {
                ((RecordingSettings)target).backingStore.set(((ValueReader) value).readInteger(), "maxRecordingAttempts");
                return;
            }
            case 12: {
                ((OdataTypedSettings)target).backingStore.set(((ValueReader) value).readString(), "odataType");
                return;
            }
            case 13: {
                ((AppIdentity)target).backingStore.set(((ValueReader) value).readString(), "appId");
                return;
            }
            case 14: {
                ((MessageBody)target).backingStore.set(((ValueReader) value).readString(), "body");
                return;
            }
            case 15: {
                ((BrandingSettings)target).backingStore.set(((ValueReader) value).readBoolean(), "useCompanyBranding");
                return;
            }
            // Unlike case 9's collection of objects, supported locales are read as a collection of
            // plain String values.
            case 16: {
                ((LocaleSettings)target).backingStore.set(((ValueReader) value).readCollectionOfPrimitiveValues(String.class), "supportedLocales");
                return;
            }
            // Cases 17 and 26 share the ItemCollectionEntity target, so filling both sentFrom and
            // items takes two instances with different tags.
            case 17: {
                ((ItemCollectionEntity)target).backingStore.set(((SenderInfo)((ValueReader) value).readObjectValue(new SenderFactories(26))), "sentFrom");
                return;
            }
            case 18: {
                ((ConversationEntity)target).backingStore.set(((ConversationModel)((ValueReader) value).readObjectValue(new ConversationFactories(23))), "conversation");
                return;
            }
            case 19: {
                ((LifecycleEntity)target).backingStore.set(((ExternalUserLifecycleAction)((ValueReader) value).readEnumValue(new LifecycleActionParsers(1))), "externalUserLifecycleAction");
                return;
            }
            case 20: {
                ((MeetingRequestEntity)target).backingStore.set(((MeetingRequestType)((ValueReader) value).readEnumValue(new MeetingTypeParsers(20))), "meetingRequestType");
                return;
            }
            case 21: {
                ((ServiceInfo)target).backingStore.set(((ValueReader) value).readString(), "serviceName");
                return;
            }
            case 22: {
                ((IpOriginEntity)target).backingStore.set(((ValueReader) value).readString(), "fromIP");
                return;
            }
            // ListHolder here is the same base class that CopiedHashMapValues extends.
            case 23: {
                ((ListHolder)target).backingStore.set(((ValueReader) value).readOffsetDateTime(), "dateTime");
                return;
            }
            case 24: {
                ((DurationEntity)target).backingStore.set(((ValueReader) value).readDuration(), "duration");
                return;
            }
            case 25: {
                ((OdataTypedAction)target).backingStore.set(((ValueReader) value).readString(), "odataType");
                return;
            }
            case 26: {
                ((ItemCollectionEntity)target).backingStore.set(((ValueReader) value).readCollectionOfObjectValues(new EngagementFactories(28)), "items");
                return;
            }
            case 27: {
                ((ActivityListEntity)target).backingStore.set(((ValueReader) value).readCollectionOfObjectValues(new ActivityFactories(2)), "activities");
                return;
            }
            case 28: {
                ((OdataTypedRecord)target).backingStore.set(((ValueReader) value).readString(), "odataType");
                return;
            }
            // Reached by every tag outside 0 to 28, including negative ones, so an unlisted tag
            // still casts the target to OdataTypedEntry and writes odataType.
            default: {
                ((OdataTypedEntry)target).backingStore.set(((ValueReader) value).readString(), "odataType");
            }
        }
    }
}
