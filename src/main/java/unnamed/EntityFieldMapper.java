/*
 * Gives one of fifteen entity shapes a name-to-setter map for reading and a typed write order for
 * serializing, both over the inherited backingStore, with the shape picked by kind.
 * buildPropertyMap copies the parent's map and adds a setter for each property of that kind;
 * writeFields writes the parent's fields, then reads each property of that kind from backingStore
 * by name and passes it to the writer method for its type. Kinds 0 to 13 have their own cases and
 * every other value takes the default. A property is both read and written only if its name
 * appears in both switches under the same kind.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.List;

public class EntityFieldMapper extends PropertyHolder {
    /**
     * Set once in the constructor and switched on by both methods, so the map an instance builds
     * and the fields it writes always come from the same case.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check; 14, 99 or -1 all select the default shape with
     * format, name and points.
     */
    public EntityFieldMapper(int i) {
        super();
        this.kind = i;
    }

    /**
     * Each call builds a fresh HashMap seeded with the parent's entries, so changes a caller makes
     * to the result touch neither the parent's map nor the result of a later call. A name the
     * parent already maps is overwritten by the setter put here, since HashMap.put replaces the
     * earlier value.
     */
    @Override
    public HashMap buildPropertyMap() {
        switch (this.kind) {
            case 0: {
                // Each setter is built with this instance and a number; the keys must match the
                // names kind 0's writeFields reads, issues, service and status, or the value set
                // here is never written back.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("issues", new IssuesFieldSetter(10, this));
                fields.put("service", new ServiceFieldSetter(18, this));
                fields.put("status", new FieldAssignmentConsumer(2, this));
                return fields;
            }
            case 1: {
                // sharingHistory uses SharingHistoryFieldSetter with 4, while kind 3 uses the same
                // class with 29 for changeType, a String, so the class alone fixes neither the
                // property nor its type.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("lastShared", new LastSharedFieldSetter(7, this));
                fields.put("lastSharedMethod", new SharedMethodFieldSetter(28, this));
                fields.put("resource", new ResourceFieldSetter(26, this));
                fields.put("resourceReference", new ResourceReferenceFieldSetter(8, this));
                fields.put("resourceVisualization", new RelayStateFunction(27, this));
                fields.put("sharingHistory", new SharingHistoryFieldSetter(4, this));
                return fields;
            }
            case 2: {
                // Kind 2 uses six classes twice, with 0 and 1: AssignmentIdFieldSetter serves
                // assignmentId and submissionId, and PaceFieldSetter serves
                // averageWordsPerMinutePace, a Long, and topFillerWords, a list.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("assignmentId", new AssignmentIdFieldSetter(this, 0));
                fields.put("averageWordsPerMinutePace", new PaceFieldSetter(this, 0));
                fields.put("classId", new ClassIdConsumer(this, 0));
                fields.put("fillerWordsOccurrencesCount", new InsightsConsumer(this, 0));
                fields.put("incorrectCameraDistanceOccurrencesCount", new CameraDistanceFieldSetter(this, 0));
                fields.put("lengthOfSubmissionInSeconds", new MetricsConsumer(this, 0));
                fields.put("lostEyeContactOccurrencesCount", new EyeContactFieldSetter(26, this));
                fields.put("monotoneOccurrencesCount", new PropertyValueSetter2(6, this));
                fields.put("nonInclusiveLanguageOccurrencesCount", new InclusiveLanguageFieldSetter(26, this));
                // LastSharedFieldSetter sets lastShared in kind 1 with 7; here, with 21, it sets a
                // Long count, and ResourceReferenceFieldSetter likewise moves from
                // resourceReference with 8 to submissionDateTime with 21.
                fields.put("obstructedViewOccurrencesCount", new LastSharedFieldSetter(21, this));
                fields.put("repetitiveLanguageOccurrencesCount", new RepetitiveLanguageFieldSetter(14, this));
                fields.put("studentId", new StudentIdFieldSetter(14, this));
                fields.put("submissionDateTime", new ResourceReferenceFieldSetter(21, this));
                fields.put("submissionId", new AssignmentIdFieldSetter(this, 1));
                fields.put("topFillerWords", new PaceFieldSetter(this, 1));
                fields.put("topMispronouncedWords", new ClassIdConsumer(this, 1));
                fields.put("topNonInclusiveWordsAndPhrases", new InsightsConsumer(this, 1));
                fields.put("topRepetitiveWordsAndPhrases", new CameraDistanceFieldSetter(this, 1));
                fields.put("wordsSpokenCount", new MetricsConsumer(this, 1));
                return fields;
            }
            case 3: {
                // Setter classes from kinds 2, 4 and 5 recur here with other numbers:
                // StudentIdFieldSetter takes 14 for studentId in kind 2 but 23 for
                // notificationUrl, and NotificationAppIdFieldSetter takes 0 here, 7 for
                // failureReason and 19 for region.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("applicationId", new ApplicationOrCertificateIdConsumer(this, 0));
                fields.put("changeType", new SharingHistoryFieldSetter(29, this));
                fields.put("clientState", new ClientStateFieldSetter(11, this));
                fields.put("creatorId", new CreatorIdFieldSetter(26, this));
                fields.put("encryptionCertificate", new CaseFieldConsumer(9, this));
                fields.put("encryptionCertificateId", new ApplicationOrCertificateIdConsumer(this, 1));
                fields.put("expirationDateTime", new ExpirationFieldSetter(6, this));
                fields.put("includeResourceData", new PropertyValueSetter2(14, this));
                fields.put("latestSupportedTlsVersion", new TlsVersionFieldSetter(5, this));
                fields.put("lifecycleNotificationUrl", new LifecycleUrlFieldSetter(1, this));
                fields.put("notificationQueryOptions", new RepetitiveLanguageFieldSetter(25, this));
                fields.put("notificationUrl", new StudentIdFieldSetter(23, this));
                fields.put("notificationUrlAppId", new NotificationAppIdFieldSetter(0, this));
                // resource is a String in this kind, while kind 1 keeps a PropertyHolder under the
                // same name; the kind, not the name, decides the type writeFields expects.
                fields.put("resource", new SubscriptionResourceFieldSetter(18, this));
                return fields;
            }
            case 4: {
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("completedDateTime", new CompletedDateFieldSetter(4, this));
                fields.put("createdDateTime", new CreatedDateFieldSetter(0, this));
                fields.put("failureReason", new NotificationAppIdFieldSetter(7, this));
                fields.put("processingInfo", new SubscriptionResourceFieldSetter(26, this));
                fields.put("processingStatus", new ProcessingStatusFieldSetter(11, this));
                fields.put("startedDateTime", new ClientStateFieldSetter(23, this));
                fields.put("subject", new ExtractorConsumer(8, this));
                fields.put("task", new CaseFieldConsumer(20, this));
                return fields;
            }
            case 5: {
                // CompletedDateFieldSetter and CreatedDateFieldSetter from kind 4 return here with
                // 14 and 5, for deletedTeams, a list, and isTeamsEnabled, a Boolean.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("deletedChats", new LifecycleUrlFieldSetter(18, this));
                fields.put("deletedTeams", new CompletedDateFieldSetter(14, this));
                fields.put("isTeamsEnabled", new CreatedDateFieldSetter(5, this));
                fields.put("region", new NotificationAppIdFieldSetter(19, this));
                fields.put("teamsAppSettings", new TeamsAppSettingsFieldSetter(7, this));
                fields.put("workforceIntegrations", new ProcessingStatusFieldSetter(22, this));
                return fields;
            }
            case 6: {
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("attachments", new AttachmentsFieldSetter(14, this));
                fields.put("attachmentSessions", new AttachmentSessionsFieldSetter(3, this));
                // body reuses CompletedDateFieldSetter, which kinds 4 and 5 use with 4 and 14,
                // here with 29.
                fields.put("body", new CompletedDateFieldSetter(29, this));
                // Twenty keys; eight classes are used twice each, with 0 and 1, such as
                // BodyModifiedFieldSetter for bodyLastModifiedDateTime and importance, so one
                // class serves both an OffsetDateTime and an enum.
                fields.put("bodyLastModifiedDateTime", new BodyModifiedFieldSetter(this, 0));
                fields.put("categories", new SettingsConsumer3(this, 0));
                fields.put("checklistItems", new ChecklistFieldConsumer(this, 0));
                fields.put("completedDateTime", new TaskCompletedFieldSetter(this, 0));
                fields.put("createdDateTime", new TaskCreatedFieldSetter(this, 0));
                fields.put("dueDateTime", new DueDateFieldSetter(this, 0));
                fields.put("extensions", new FieldSetterConsumer2(this, 0));
                fields.put("hasAttachments", new HasAttachmentsFieldSetter(this, 0));
                fields.put("importance", new BodyModifiedFieldSetter(this, 1));
                fields.put("isReminderOn", new SettingsConsumer3(this, 1));
                fields.put("lastModifiedDateTime", new ChecklistFieldConsumer(this, 1));
                fields.put("linkedResources", new TaskCompletedFieldSetter(this, 1));
                fields.put("recurrence", new TaskCreatedFieldSetter(this, 1));
                fields.put("reminderDateTime", new DueDateFieldSetter(this, 1));
                fields.put("startDateTime", new FieldSetterConsumer2(this, 1));
                // status here must hold a TaskStatus, while kind 0 keeps a StatusEnum under the
                // same name.
                fields.put("status", new HasAttachmentsFieldSetter(this, 1));
                fields.put("title", new TitleFieldSetter(8, this));
                return fields;
            }
            case 7: {
                // Kinds 7 and 8 share eight of their nine setter classes in the same order with
                // other numbers; only meanTimeToFailureInMinutes, with FailureTimeFieldSetter, and
                // model, with ModelFieldSetter, differ.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("activeDeviceCount", new ActiveDeviceCountFieldSetter(17, this));
                fields.put("appCrashCount", new CrashCountFieldSetter(8, this));
                fields.put("appDisplayName", new PropertySetterConsumer2(19, this));
                fields.put("appName", new AppNameFieldSetter(14, this));
                fields.put("appPublisher", new PublisherFieldSetter(2, this));
                fields.put("appUsageDuration", new UsageDurationFieldSetter(10, this));
                fields.put("meanTimeToFailureInMinutes", new FailureTimeFieldSetter(26, this));
                fields.put("osBuildNumber", new OsBuildFieldSetter(6, this));
                fields.put("osVersion", new OsVersionFieldSetter(16, this));
                return fields;
            }
            case 8: {
                HashMap fields = new HashMap(super.buildPropertyMap());
                // ActiveDeviceCountFieldSetter is 17 for an Integer count in kind 7 and 22 here
                // for a Double score.
                fields.put("appReliabilityScore", new ActiveDeviceCountFieldSetter(22, this));
                fields.put("batteryHealthScore", new CrashCountFieldSetter(13, this));
                fields.put("deviceName", new PropertySetterConsumer2(25, this));
                fields.put("endpointAnalyticsScore", new AppNameFieldSetter(19, this));
                fields.put("healthStatus", new PublisherFieldSetter(7, this));
                fields.put("manufacturer", new UsageDurationFieldSetter(15, this));
                fields.put("model", new ModelFieldSetter(0, this));
                fields.put("startupPerformanceScore", new OsBuildFieldSetter(11, this));
                fields.put("workFromAnywhereScore", new OsVersionFieldSetter(20, this));
                return fields;
            }
            case 9: {
                // ModelFieldSetter and OsBuildFieldSetter, used for model and
                // startupPerformanceScore in kind 8, here set identity and presenterDetails with
                // 22 and 27.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("email", new EmailFieldSetter(5, this));
                fields.put("identity", new ModelFieldSetter(22, this));
                fields.put("presenterDetails", new OsBuildFieldSetter(27, this));
                return fields;
            }
            case 10: {
                HashMap fields = new HashMap(super.buildPropertyMap());
                // Each paired class serves two keys. AdminContactFieldSetter with 0 serves admin,
                // and with 1 it serves lastSeenDateTime. The number, not the class name, ties a
                // setter to its key.
                fields.put("abuse", new AbuseContactFieldSetter(this, 0));
                fields.put("admin", new AdminContactFieldSetter(this, 0));
                fields.put("billing", new BillingContactFieldSetter(this, 0));
                fields.put("domainStatus", new DomainStatusFieldSetter(this, 0));
                fields.put("expirationDateTime", new WhoisExpirationFieldSetter(this, 0));
                fields.put("firstSeenDateTime", new FirstSeenFieldSetter(this, 0));
                fields.put("host", new WhoisHostFieldSetter(this, 0));
                fields.put("lastSeenDateTime", new AdminContactFieldSetter(this, 1));
                // lastUpdateDateTime, nameservers, noc and rawWhoisText are the only kind 10 keys
                // whose setter classes appear once in this case; the other fourteen keys use seven
                // classes twice each.
                fields.put("lastUpdateDateTime", new PropertyConsumer3(10, this));
                fields.put("nameservers", new NameserversFieldSetter(9, this));
                fields.put("noc", new NocContactFieldSetter(22, this));
                fields.put("rawWhoisText", new RawWhoisFieldSetter(10, this));
                fields.put("registrant", new AbuseContactFieldSetter(this, 1));
                fields.put("registrar", new BillingContactFieldSetter(this, 1));
                fields.put("registrationDateTime", new DomainStatusFieldSetter(this, 1));
                fields.put("technical", new WhoisExpirationFieldSetter(this, 1));
                fields.put("whoisServer", new FirstSeenFieldSetter(this, 1));
                // zone and host share WhoisHostFieldSetter, with 1 and 0, yet writeFields casts
                // zone to WhoisContact and host to Host, so the two setters must store different
                // types.
                fields.put("zone", new WhoisHostFieldSetter(this, 1));
                return fields;
            }
            case 11: {
                // In kinds 11 to 13 and the default, PropertySetter5 sets a string each time, with
                // 2, 6, 10 and 16, while ApplicationTypeFieldSetter with 12, 17, 24 and 29 sets an
                // enum, an OffsetDateTime, a RecurrenceValue and a list.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("applicationName", new PropertySetter5(2, this));
                fields.put("applicationType", new ApplicationTypeFieldSetter(12, this));
                fields.put("deviceCount", new DeviceCountFieldSetter(21, this));
                return fields;
            }
            case 12: {
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("additionalInformationUrl", new InfoUrlFieldSetter(9, this));
                fields.put("category", new PropertyAssigner(8, this));
                fields.put("deviceMalwareStates", new MalwareStatesFieldSetter(16, this));
                fields.put("displayName", new PropertySetter5(6, this));
                fields.put("lastDetectionDateTime", new ApplicationTypeFieldSetter(17, this));
                // DeviceCountFieldSetter sets an Integer with 21 in kind 11 but the severity enum
                // with 26 here.
                fields.put("severity", new DeviceCountFieldSetter(26, this));
                return fields;
            }
            case 13: {
                HashMap fields = new HashMap(super.buildPropertyMap());
                // MalwareStatesFieldSetter serves deviceMalwareStates with 16, end with 21 and, in
                // the default case, format with 27.
                fields.put("end", new MalwareStatesFieldSetter(21, this));
                fields.put("placeId", new PropertySetter5(10, this));
                fields.put("recurrence", new ApplicationTypeFieldSetter(24, this));
                fields.put("start", new WorkStartFieldSetter(1, this));
                fields.put("workLocationType", new WorkLocationTypeFieldSetter(8, this));
                return fields;
            }
            default: {
                // Reached by every kind outside 0 to 13, so an out-of-range kind yields this
                // three-key shape instead of an error.
                HashMap fields = new HashMap(super.buildPropertyMap());
                fields.put("format", new MalwareStatesFieldSetter(27, this));
                fields.put("name", new PropertySetter5(16, this));
                fields.put("points", new ApplicationTypeFieldSetter(29, this));
                return fields;
            }
        }
    }

    /**
     * Every case calls super.writeFields first, so the parent's properties precede this kind's,
     * then reads each value from backingStore by name and casts it to the type of its writer
     * method. A value of another type throws ClassCastException at the cast.
     */
    @Override
    public void writeFields(JsonWriter2 writer) {
        switch (this.kind) {
            case 0:
                super.writeFields(writer);
                // issues goes through writeObjectList and status through writeEnum, so the kind 0
                // setters must leave a List and a StatusEnum.
                writer.writeObjectList("issues", (List) this.backingStore.get("issues"));
                writer.writeString("service", (String) this.backingStore.get("service"));
                writer.writeEnum("status", (StatusEnum) this.backingStore.get("status"));
                return;
            case 1:
                super.writeFields(writer);
                // lastShared is cast to SharingHolder, while lastSharedMethod and resource are
                // cast to PropertyHolder.
                writer.writeObject("lastShared", (SharingHolder) this.backingStore.get("lastShared"));
                writer.writeObject("lastSharedMethod", (PropertyHolder) this.backingStore.get("lastSharedMethod"));
                writer.writeObject("resource", (PropertyHolder) this.backingStore.get("resource"));
                // Only four of kind 1's six mapped names are written; resourceReference and
                // resourceVisualization are read by buildPropertyMap but not written here.
                writer.writeObjectList("sharingHistory", (List) this.backingStore.get("sharingHistory"));
                return;
            case 2:
                super.writeFields(writer);
                writer.writeString("assignmentId", (String) this.backingStore.get("assignmentId"));
                // The pace and the counts are cast to Long, so 120 must be stored as 120L; an
                // Integer 120 would throw ClassCastException.
                writer.writeLong("averageWordsPerMinutePace", (Long) this.backingStore.get("averageWordsPerMinutePace"));
                writer.writeString("classId", (String) this.backingStore.get("classId"));
                writer.writeLong("fillerWordsOccurrencesCount", (Long) this.backingStore.get("fillerWordsOccurrencesCount"));
                writer.writeLong("incorrectCameraDistanceOccurrencesCount", (Long) this.backingStore.get("incorrectCameraDistanceOccurrencesCount"));
                // The one Double in kind 2, such as 93.5 seconds; every other number in this case
                // is a Long.
                writer.writeDouble("lengthOfSubmissionInSeconds", (Double) this.backingStore.get("lengthOfSubmissionInSeconds"));
                writer.writeLong("lostEyeContactOccurrencesCount", (Long) this.backingStore.get("lostEyeContactOccurrencesCount"));
                writer.writeLong("monotoneOccurrencesCount", (Long) this.backingStore.get("monotoneOccurrencesCount"));
                writer.writeLong("nonInclusiveLanguageOccurrencesCount", (Long) this.backingStore.get("nonInclusiveLanguageOccurrencesCount"));
                writer.writeLong("obstructedViewOccurrencesCount", (Long) this.backingStore.get("obstructedViewOccurrencesCount"));
                writer.writeLong("repetitiveLanguageOccurrencesCount", (Long) this.backingStore.get("repetitiveLanguageOccurrencesCount"));
                writer.writeString("studentId", (String) this.backingStore.get("studentId"));
                writer.writeDateTime("submissionDateTime", (OffsetDateTime) this.backingStore.get("submissionDateTime"));
                writer.writeString("submissionId", (String) this.backingStore.get("submissionId"));
                // The four top lists go through writePrimitiveList, unlike the object lists of
                // other kinds.
                writer.writePrimitiveList("topFillerWords", (List) this.backingStore.get("topFillerWords"));
                writer.writePrimitiveList("topMispronouncedWords", (List) this.backingStore.get("topMispronouncedWords"));
                writer.writePrimitiveList("topNonInclusiveWordsAndPhrases", (List) this.backingStore.get("topNonInclusiveWordsAndPhrases"));
                writer.writePrimitiveList("topRepetitiveWordsAndPhrases", (List) this.backingStore.get("topRepetitiveWordsAndPhrases"));
                writer.writeLong("wordsSpokenCount", (Long) this.backingStore.get("wordsSpokenCount"));
                return;
            case 3:
                super.writeFields(writer);
                writer.writeString("applicationId", (String) this.backingStore.get("applicationId"));
                writer.writeString("changeType", (String) this.backingStore.get("changeType"));
                writer.writeString("clientState", (String) this.backingStore.get("clientState"));
                writer.writeString("creatorId", (String) this.backingStore.get("creatorId"));
                writer.writeString("encryptionCertificate", (String) this.backingStore.get("encryptionCertificate"));
                writer.writeString("encryptionCertificateId", (String) this.backingStore.get("encryptionCertificateId"));
                // expirationDateTime and includeResourceData are the only values among kind 3's
                // fourteen names that are not cast to String.
                writer.writeDateTime("expirationDateTime", (OffsetDateTime) this.backingStore.get("expirationDateTime"));
                writer.writeBoolean("includeResourceData", (Boolean) this.backingStore.get("includeResourceData"));
                writer.writeString("latestSupportedTlsVersion", (String) this.backingStore.get("latestSupportedTlsVersion"));
                writer.writeString("lifecycleNotificationUrl", (String) this.backingStore.get("lifecycleNotificationUrl"));
                writer.writeString("notificationQueryOptions", (String) this.backingStore.get("notificationQueryOptions"));
                writer.writeString("notificationUrl", (String) this.backingStore.get("notificationUrl"));
                writer.writeString("notificationUrlAppId", (String) this.backingStore.get("notificationUrlAppId"));
                writer.writeString("resource", (String) this.backingStore.get("resource"));
                return;
            case 4:
                super.writeFields(writer);
                writer.writeDateTime("completedDateTime", (OffsetDateTime) this.backingStore.get("completedDateTime"));
                writer.writeDateTime("createdDateTime", (OffsetDateTime) this.backingStore.get("createdDateTime"));
                writer.writeString("failureReason", (String) this.backingStore.get("failureReason"));
                writer.writeString("processingInfo", (String) this.backingStore.get("processingInfo"));
                // processingStatus is the only enum in kind 4; subject and task follow as
                // ProcessingSubject and ProcessingTask objects.
                writer.writeEnum("processingStatus", (ProcessingStatus) this.backingStore.get("processingStatus"));
                writer.writeDateTime("startedDateTime", (OffsetDateTime) this.backingStore.get("startedDateTime"));
                writer.writeObject("subject", (ProcessingSubject) this.backingStore.get("subject"));
                writer.writeObject("task", (ProcessingTask) this.backingStore.get("task"));
                return;
            case 5:
                super.writeFields(writer);
                // Three of kind 5's six values are lists: deletedChats, deletedTeams and
                // workforceIntegrations.
                writer.writeObjectList("deletedChats", (List) this.backingStore.get("deletedChats"));
                writer.writeObjectList("deletedTeams", (List) this.backingStore.get("deletedTeams"));
                writer.writeBoolean("isTeamsEnabled", (Boolean) this.backingStore.get("isTeamsEnabled"));
                writer.writeString("region", (String) this.backingStore.get("region"));
                writer.writeObject("teamsAppSettings", (TeamsAppSettings) this.backingStore.get("teamsAppSettings"));
                writer.writeObjectList("workforceIntegrations", (List) this.backingStore.get("workforceIntegrations"));
                return;
            case 6:
                super.writeFields(writer);
                writer.writeObjectList("attachments", (List) this.backingStore.get("attachments"));
                writer.writeObjectList("attachmentSessions", (List) this.backingStore.get("attachmentSessions"));
                writer.writeObject("body", (MessageBody) this.backingStore.get("body"));
                writer.writeDateTime("bodyLastModifiedDateTime", (OffsetDateTime) this.backingStore.get("bodyLastModifiedDateTime"));
                // categories is a list of plain values, unlike the object lists around it.
                writer.writePrimitiveList("categories", (List) this.backingStore.get("categories"));
                writer.writeObjectList("checklistItems", (List) this.backingStore.get("checklistItems"));
                // completedDateTime, dueDateTime, reminderDateTime and startDateTime are DateTime
                // objects written with writeObject, while createdDateTime, lastModifiedDateTime
                // and bodyLastModifiedDateTime are OffsetDateTime values; kind 4 keeps
                // completedDateTime as an OffsetDateTime.
                writer.writeObject("completedDateTime", (DateTime) this.backingStore.get("completedDateTime"));
                writer.writeDateTime("createdDateTime", (OffsetDateTime) this.backingStore.get("createdDateTime"));
                writer.writeObject("dueDateTime", (DateTime) this.backingStore.get("dueDateTime"));
                writer.writeObjectList("extensions", (List) this.backingStore.get("extensions"));
                writer.writeBoolean("hasAttachments", (Boolean) this.backingStore.get("hasAttachments"));
                writer.writeEnum("importance", (ImportanceLevel) this.backingStore.get("importance"));
                writer.writeBoolean("isReminderOn", (Boolean) this.backingStore.get("isReminderOn"));
                writer.writeDateTime("lastModifiedDateTime", (OffsetDateTime) this.backingStore.get("lastModifiedDateTime"));
                writer.writeObjectList("linkedResources", (List) this.backingStore.get("linkedResources"));
                writer.writeObject("recurrence", (RecurrenceValue) this.backingStore.get("recurrence"));
                writer.writeObject("reminderDateTime", (DateTime) this.backingStore.get("reminderDateTime"));
                writer.writeObject("startDateTime", (DateTime) this.backingStore.get("startDateTime"));
                writer.writeEnum("status", (TaskStatus) this.backingStore.get("status"));
                writer.writeString("title", (String) this.backingStore.get("title"));
                return;
            case 7:
                super.writeFields(writer);
                // Four values are cast to Integer, such as an appCrashCount of 3; the other five
                // names are strings.
                writer.writeInteger("activeDeviceCount", (Integer) this.backingStore.get("activeDeviceCount"));
                writer.writeInteger("appCrashCount", (Integer) this.backingStore.get("appCrashCount"));
                writer.writeString("appDisplayName", (String) this.backingStore.get("appDisplayName"));
                writer.writeString("appName", (String) this.backingStore.get("appName"));
                writer.writeString("appPublisher", (String) this.backingStore.get("appPublisher"));
                writer.writeInteger("appUsageDuration", (Integer) this.backingStore.get("appUsageDuration"));
                writer.writeInteger("meanTimeToFailureInMinutes", (Integer) this.backingStore.get("meanTimeToFailureInMinutes"));
                writer.writeString("osBuildNumber", (String) this.backingStore.get("osBuildNumber"));
                writer.writeString("osVersion", (String) this.backingStore.get("osVersion"));
                return;
            case 8:
                super.writeFields(writer);
                // Five scores are cast to Double, so a score of 80 must be stored as 80.0, not as
                // an Integer.
                writer.writeDouble("appReliabilityScore", (Double) this.backingStore.get("appReliabilityScore"));
                writer.writeDouble("batteryHealthScore", (Double) this.backingStore.get("batteryHealthScore"));
                writer.writeString("deviceName", (String) this.backingStore.get("deviceName"));
                writer.writeDouble("endpointAnalyticsScore", (Double) this.backingStore.get("endpointAnalyticsScore"));
                writer.writeEnum("healthStatus", (HealthStatus) this.backingStore.get("healthStatus"));
                writer.writeString("manufacturer", (String) this.backingStore.get("manufacturer"));
                writer.writeString("model", (String) this.backingStore.get("model"));
                writer.writeDouble("startupPerformanceScore", (Double) this.backingStore.get("startupPerformanceScore"));
                writer.writeDouble("workFromAnywhereScore", (Double) this.backingStore.get("workFromAnywhereScore"));
                return;
            case 9:
                super.writeFields(writer);
                writer.writeString("email", (String) this.backingStore.get("email"));
                // identity is cast to AuthorInfo and presenterDetails to PresenterDetails.
                writer.writeObject("identity", (AuthorInfo) this.backingStore.get("identity"));
                writer.writeObject("presenterDetails", (PresenterDetails) this.backingStore.get("presenterDetails"));
                return;
            case 10:
                super.writeFields(writer);
                // Eight of kind 10's eighteen values are cast to WhoisContact, zone among them;
                // host alone is cast to Host.
                writer.writeObject("abuse", (WhoisContact) this.backingStore.get("abuse"));
                writer.writeObject("admin", (WhoisContact) this.backingStore.get("admin"));
                writer.writeObject("billing", (WhoisContact) this.backingStore.get("billing"));
                writer.writeString("domainStatus", (String) this.backingStore.get("domainStatus"));
                writer.writeDateTime("expirationDateTime", (OffsetDateTime) this.backingStore.get("expirationDateTime"));
                writer.writeDateTime("firstSeenDateTime", (OffsetDateTime) this.backingStore.get("firstSeenDateTime"));
                writer.writeObject("host", (Host) this.backingStore.get("host"));
                writer.writeDateTime("lastSeenDateTime", (OffsetDateTime) this.backingStore.get("lastSeenDateTime"));
                writer.writeDateTime("lastUpdateDateTime", (OffsetDateTime) this.backingStore.get("lastUpdateDateTime"));
                // nameservers is the only list in kind 10.
                writer.writeObjectList("nameservers", (List) this.backingStore.get("nameservers"));
                writer.writeObject("noc", (WhoisContact) this.backingStore.get("noc"));
                writer.writeString("rawWhoisText", (String) this.backingStore.get("rawWhoisText"));
                writer.writeObject("registrant", (WhoisContact) this.backingStore.get("registrant"));
                writer.writeObject("registrar", (WhoisContact) this.backingStore.get("registrar"));
                writer.writeDateTime("registrationDateTime", (OffsetDateTime) this.backingStore.get("registrationDateTime"));
                writer.writeObject("technical", (WhoisContact) this.backingStore.get("technical"));
                writer.writeString("whoisServer", (String) this.backingStore.get("whoisServer"));
                writer.writeObject("zone", (WhoisContact) this.backingStore.get("zone"));
                return;
            case 11:
                super.writeFields(writer);
                writer.writeString("applicationName", (String) this.backingStore.get("applicationName"));
                // applicationType is cast to the ApplicationType enum and deviceCount to Integer.
                writer.writeEnum("applicationType", (ApplicationType) this.backingStore.get("applicationType"));
                writer.writeInteger("deviceCount", (Integer) this.backingStore.get("deviceCount"));
                return;
            case 12:
                super.writeFields(writer);
                writer.writeString("additionalInformationUrl", (String) this.backingStore.get("additionalInformationUrl"));
                // Kind 12 writes two enums, category and severity, and one object list.
                writer.writeEnum("category", (CategoryValue) this.backingStore.get("category"));
                writer.writeObjectList("deviceMalwareStates", (List) this.backingStore.get("deviceMalwareStates"));
                writer.writeString("displayName", (String) this.backingStore.get("displayName"));
                writer.writeDateTime("lastDetectionDateTime", (OffsetDateTime) this.backingStore.get("lastDetectionDateTime"));
                writer.writeEnum("severity", (SeverityLevel) this.backingStore.get("severity"));
                return;
            case 13:
                super.writeFields(writer);
                // end and start are DateTime objects, not OffsetDateTime values, and
                // workLocationType is an enum.
                writer.writeObject("end", (DateTime) this.backingStore.get("end"));
                writer.writeString("placeId", (String) this.backingStore.get("placeId"));
                writer.writeObject("recurrence", (RecurrenceValue) this.backingStore.get("recurrence"));
                writer.writeObject("start", (DateTime) this.backingStore.get("start"));
                writer.writeEnum("workLocationType", (WorkLocationType) this.backingStore.get("workLocationType"));
                return;
            default:
                super.writeFields(writer);
                // For any kind outside 0 to 13, writes a PointsFormat object, a name string and a
                // points list.
                writer.writeObject("format", (PointsFormat) this.backingStore.get("format"));
                writer.writeString("name", (String) this.backingStore.get("name"));
                writer.writeObjectList("points", (List) this.backingStore.get("points"));
                return;
        }
    }
}
