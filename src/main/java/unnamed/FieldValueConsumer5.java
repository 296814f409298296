/*
 * Stores one parsed JSON property in an object's backing store. A single index, set at
 * construction, picks both the type the target is cast to and the key the value is stored under.
 * The target is held as a plain Object and cast inside each branch, so pairing an index with the
 * wrong kind of object throws ClassCastException on the first value read. Each branch uses the
 * JsonReader method that suits the value: strings, booleans, times and bytes directly, and nested
 * objects, lists and enums through a factory or parser.
 */
package unnamed;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class FieldValueConsumer5 implements Consumer {
    /**
     * Fixed at construction and read on every call; it alone selects the branch.
     */
    public final int index;
    /**
     * Cast per branch, so it must be an instance of the type that the chosen index expects.
     */
    public final Object target;

    public FieldValueConsumer5(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        Object obj2 = this.target;
        JsonReader jsonReader = (JsonReader) obj;
        // Cases 0 to 28 are explicit. Every other index reaches default and treats the target as a
        // ListHolder that stores "description".
        switch (i) {
            case 0:
                Settings2 settings2 = (Settings2) obj2;
                // The mailbox factory builds the nested topic-modeling object, which is stored on
                // a Settings2 target.
                TopicModelingSettings jsonReader2 = (TopicModelingSettings) jsonReader.getObjectValue(new MailboxFactory(16));
                settings2.backingStore.set(jsonReader2, "topicModeling");
                return;
            case 1:
                // SpeechSettingsModel appears in two roles: here it is the target receiving a
                // boolean, and in index 2 it is the parsed value stored on a
                // ContentSettingsHolder.
                SpeechSettingsModel speechSettings = (SpeechSettingsModel) obj2;
                Boolean jsonReader3 = jsonReader.getBooleanValue();
                speechSettings.backingStore.set(jsonReader3, "isQualityOfInformationEnabled");
                return;
            case 2:
                ContentSettingsHolder contentSettingsHolder = (ContentSettingsHolder) obj2;
                SpeechSettingsModel contentSettings = (SpeechSettingsModel) jsonReader.getObjectValue(new ContentFactory(24));
                contentSettingsHolder.backingStore.set(contentSettings, "contentSettings");
                return;
            case 3:
                DueTimeHolder dueTimeHolder = (DueTimeHolder) obj2;
                // The due time is read as a LocalTime, a time of day with no date or offset.
                LocalTime jsonReader4 = jsonReader.getLocalTimeValue();
                dueTimeHolder.backingStore.set(jsonReader4, "dueTime");
                return;
            case 4:
                BlackAndWhitePageReport blackAndWhitePageReport = (BlackAndWhitePageReport) obj2;
                // The sender factory builds each element, and the resulting list is stored as one
                // value under "dependentResources".
                List jsonReader5 = jsonReader.getCollectionOfObjectValues(new SenderFactory(25));
                blackAndWhitePageReport.backingStore.set(jsonReader5, "dependentResources");
                return;
            case 5:
                // The cast checks for WebUrlItem, but only the backing store inherited from
                // EmbeddedContentBase is used.
                EmbeddedContentBase webUrlItem = (WebUrlItem) obj2;
                String jsonReader6 = jsonReader.getStringValue();
                webUrlItem.backingStore.set(jsonReader6, "webUrl");
                return;
            case 6:
                // Indexes 6, 7, 10, 11, 12 and 13 differ only in target type and key; each reads a
                // single string.
                ImmutableIdHolder immutableIdHolder = (ImmutableIdHolder) obj2;
                String jsonReader7 = jsonReader.getStringValue();
                immutableIdHolder.backingStore.set(jsonReader7, "immutableId");
                return;
            case 7:
                DisplayNameItem displayNameItem = (DisplayNameItem) obj2;
                String jsonReader8 = jsonReader.getStringValue();
                displayNameItem.backingStore.set(jsonReader8, "displayName");
                return;
            case 8:
                CreatedByItem createdByItem = (CreatedByItem) obj2;
                // IdentityRefGetter builds the nested identity, which is stored under "createdBy".
                CreatedByIdentity jsonReader9 = (CreatedByIdentity) jsonReader.getObjectValue(new IdentityRefGetter(10));
                createdByItem.backingStore.set(jsonReader9, "createdBy");
                return;
            case 9:
                // Indexes 9, 14 and 18 all store "odataType", but on three different target types.
                // The index therefore has to match the kind of object the consumer was built with.
                OdataTypedModel odataTypedModel = (OdataTypedModel) obj2;
                String jsonReader10 = jsonReader.getStringValue();
                odataTypedModel.backingStore.set(jsonReader10, "odataType");
                return;
            case 10:
                PresentationItem presentationItem = (PresentationItem) obj2;
                String jsonReader11 = jsonReader.getStringValue();
                presentationItem.backingStore.set(jsonReader11, "presentationTitle");
                return;
            case 11:
                StudentInfo studentInfo = (StudentInfo) obj2;
                String jsonReader12 = jsonReader.getStringValue();
                studentInfo.backingStore.set(jsonReader12, "studentNumber");
                return;
            case 12:
                AppVersionReport appVersionReport = (AppVersionReport) obj2;
                String jsonReader13 = jsonReader.getStringValue();
                appVersionReport.backingStore.set(jsonReader13, "resourcesFolderUrl");
                return;
            case 13:
                TeamsEmbeddedItem teamsEmbeddedItem = (TeamsEmbeddedItem) obj2;
                String jsonReader14 = jsonReader.getStringValue();
                teamsEmbeddedItem.backingStore.set(jsonReader14, "teamsEmbeddedContentUrl");
                return;
            case 14:
                OdataTypedRecord odataTypedRecord = (OdataTypedRecord) obj2;
                String jsonReader15 = jsonReader.getStringValue();
                odataTypedRecord.backingStore.set(jsonReader15, "odataType");
                return;
            case 15:
                CallRecordItem callRecordItem = (CallRecordItem) obj2;
                // CallFactory builds the value, which is cast to CallerInfo before it is stored.
                CallerInfo callerInfo = (CallerInfo) jsonReader.getObjectValue(new CallFactory(27));
                callRecordItem.backingStore.set(callerInfo, "callerInfo");
                return;
            case 16:
                NotificationMessage notificationMessage = (NotificationMessage) obj2;
                // Indexes 16 and 19 both store an OffsetDateTime under "createdDateTime", which
                // keeps the offset from the JSON text.
                OffsetDateTime jsonReader16 = jsonReader.getOffsetDateTimeValue();
                notificationMessage.backingStore.set(jsonReader16, "createdDateTime");
                return;
            case 17:
                // Indexes 17 and 21 share the SizedMapBase target: 17 stores a string "subject"
                // and 21 a nested "target" object.
                SizedMapBase sizedMapBase = (SizedMapBase) obj2;
                String jsonReader17 = jsonReader.getStringValue();
                sizedMapBase.backingStore.set(jsonReader17, "subject");
                return;
            case 18:
                OdataTypedEntry odataTypedEntry = (OdataTypedEntry) obj2;
                String jsonReader18 = jsonReader.getStringValue();
                odataTypedEntry.backingStore.set(jsonReader18, "odataType");
                return;
            case 19:
                MessageSerializer messageSerializer = (MessageSerializer) obj2;
                OffsetDateTime jsonReader19 = jsonReader.getOffsetDateTimeValue();
                messageSerializer.backingStore.set(jsonReader19, "createdDateTime");
                return;
            case 20:
                EngagementConversationQuestionMessage engagementConversationQuestionMessage = (EngagementConversationQuestionMessage) obj2;
                String jsonReader20 = jsonReader.getStringValue();
                engagementConversationQuestionMessage.backingStore.set(jsonReader20, "title");
                return;
            case 21:
                SizedMapBase sizedMapBase2 = (SizedMapBase) obj2;
                TargetModel targetModel = (TargetModel) jsonReader.getObjectValue(new TargetFactory(2));
                sizedMapBase2.backingStore.set(targetModel, "target");
                return;
            case 22:
                DirectoryObjectBase directoryObjectBase = (DirectoryObjectBase) obj2;
                // Indexes 22 and 28 both target DirectoryObjectBase: 22 stores the raw byte array
                // as "content" and 28 a string "messageId".
                byte[] content = jsonReader.getByteArrayValue();
                directoryObjectBase.backingStore.set(content, "content");
                return;
            case 23:
                DomainConfig domainConfig = (DomainConfig) obj2;
                // The domain names are plain strings, so no element factory is needed.
                List domainNames = jsonReader.getCollectionOfPrimitiveValues(String.class);
                domainConfig.backingStore.set(domainNames, "domainNames");
                return;
            case 24:
                PublisherHolder publisherHolder = (PublisherHolder) obj2;
                String jsonReader21 = jsonReader.getStringValue();
                publisherHolder.backingStore.set(jsonReader21, "errorMessage");
                return;
            case 25:
                DelegationHolder delegationHolder = (DelegationHolder) obj2;
                EventModel eventModel = (EventModel) jsonReader.getObjectValue(new IdentityRefGetter(25));
                delegationHolder.backingStore.set(eventModel, "event");
                return;
            case 26:
                StartTimeHolder startTimeHolder = (StartTimeHolder) obj2;
                // The previous end time is stored as the DateTime object the factory builds, not
                // as a java.time value.
                DateTime dateTime = (DateTime) jsonReader.getObjectValue(new DateTimeFactory(18));
                startTimeHolder.backingStore.set(dateTime, "previousEndDateTime");
                return;
            case 27:
                ModelBase modelBase = (ModelBase) obj2;
                // Enums go through getEnumValue with a parser rather than getObjectValue, and the
                // result is cast to StatusValue.
                StatusValue statusValue = (StatusValue) jsonReader.getEnumValue(new StatusEnumParser(21));
                modelBase.backingStore.set(statusValue, "status");
                return;
            case 28:
                DirectoryObjectBase directoryObjectBase2 = (DirectoryObjectBase) obj2;
                String jsonReader22 = jsonReader.getStringValue();
                directoryObjectBase2.backingStore.set(jsonReader22, "messageId");
                return;
            default:
                // Reached by index 29 and any value outside 0 to 28.
                ListHolder listHolder = (ListHolder) obj2;
                String jsonReader23 = jsonReader.getStringValue();
                listHolder.backingStore.set(jsonReader23, "description");
                return;
        }
    }
}
