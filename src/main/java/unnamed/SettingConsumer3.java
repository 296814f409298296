/*
 * Adapts one Consumer to many property setters: the kind chosen at construction picks a branch in
 * accept. That branch treats its argument as a ValueReader, reads one value of the branch's type
 * and writes it into the target's writer under a fixed key. Kind 14 alone writes to a backingStore
 * field instead. Kinds 0 to 28 each have a case, and every other int, negatives included, reaches
 * the default branch, which stores "contentData". Casts of the target and the argument are checked
 * only when accept runs.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class SettingConsumer3 implements Consumer {
    /**
     * Branch selector. Nothing checks its range here, so an unexpected value silently behaves like
     * the default branch rather than failing.
     */
    public final int kind;
    /**
     * Object whose property receives the value. Its concrete class must match the cast in the
     * branch picked by kind, or accept throws ClassCastException.
     */
    public final Object target;

    public SettingConsumer3(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch casts the target before the argument and before reading, so a wrong target type
     * fails without touching the reader. A non-ValueReader argument fails next.
     */
    @Override
    public final void accept(Object object) {
        ValueReader valueReader;
        switch (this.kind) {
            case 0:
                ODataTypeHolder odataTypeHolder = (ODataTypeHolder) this.target;
                valueReader = (ValueReader) object;
                String languageTag = valueReader.getStringValue();
                // The string from the reader is written unchanged; this class does no trimming or
                // validation.
                odataTypeHolder.writer.write(languageTag, "languageTag");
                return;
            case 1:
                // The cast checks the concrete report class even though the variable is typed as
                // PropertyHolder, so passing some other PropertyHolder still throws.
                PropertyHolder pageReport = (BlackAndWhitePageReport) this.target;
                valueReader = (ValueReader) object;
                String stageNumber = valueReader.getStringValue();
                pageReport.writer.write(stageNumber, "stageNumber");
                return;
            case 2:
                AllowedTypesHolder allowedTypesHolder = (AllowedTypesHolder) this.target;
                valueReader = (ValueReader) object;
                // Collection-valued read: the reader receives a helper object along with the
                // request and returns a List, which is written whole under one key.
                List allowedContentTypes = valueReader.getCollectionValue(new PasswordCredentialMapper(26));
                allowedTypesHolder.writer.write(allowedContentTypes, "allowedContentTypes");
                return;
            case 3:
                PropertyHolder creatorHolder = (CreatorHolder) this.target;
                valueReader = (ValueReader) object;
                // Object-valued read. The returned Object is cast to IdentityRef, so a result of
                // another class throws here, while a null result passes the cast. Case 20 performs
                // the same read and key on a ResourceHolder target.
                IdentityRef creator = (IdentityRef) valueReader.getObjectValue(new IdentityRefGetter(10));
                creatorHolder.writer.write(creator, "createdBy");
                return;
            case 4:
                PropertyHolder activityHolder = (ActivityHolder2) this.target;
                valueReader = (ValueReader) object;
                String label = valueReader.getStringValue();
                activityHolder.writer.write(label, "label");
                return;
            case 5:
                PropertyHolder emailHolder = (EmailHolder) this.target;
                valueReader = (ValueReader) object;
                String email = valueReader.getStringValue();
                emailHolder.writer.write(email, "email");
                return;
            case 6:
                PropertyHolder installCountsReport = (InstallCountsReport) this.target;
                valueReader = (ValueReader) object;
                // The value is kept as Integer, not int, so a null from the reader is passed on
                // without unboxing.
                Integer installedUserCount = valueReader.getIntegerValue();
                installCountsReport.writer.write(installedUserCount, "installedUserCount");
                return;
            case 7:
                PropertyHolder searchReportRequest = (SearchReportRequest) this.target;
                valueReader = (ValueReader) object;
                // Enum read through a selector helper, cast to CloudVersion and stored under the
                // key cloudAttachmentVersion.
                CloudVersion cloudVersion = (CloudVersion) valueReader.getEnumValue(new PermissionPolicySelector(26));
                searchReportRequest.writer.write(cloudVersion, "cloudAttachmentVersion");
                return;
            case 8:
                // Cases 8 and 11 share the ExportHolder target type but write different keys, so
                // one holder can receive both properties from two consumers.
                PropertyHolder exportHolder = (ExportHolder) this.target;
                valueReader = (ValueReader) object;
                List exportFileMetadata = valueReader.getCollectionValue(new ValueCollectionParser(11));
                exportHolder.writer.write(exportFileMetadata, "exportFileMetadata");
                return;
            case 9:
                PropertyHolder dataSourceHolder = (DataSourceHolder) this.target;
                valueReader = (ValueReader) object;
                // MailboxFactory(17) serves here as a single-object helper and in case 10 as the
                // collection helper, so both reads hand the reader the same kind of helper.
                DataSource dataSource = (DataSource) valueReader.getObjectValue(new MailboxFactory(17));
                dataSourceHolder.writer.write(dataSource, "dataSource");
                return;
            case 10:
                PropertyHolder searchRequest = (SearchRequest) this.target;
                valueReader = (ValueReader) object;
                List custodianSources = valueReader.getCollectionValue(new MailboxFactory(17));
                searchRequest.writer.write(custodianSources, "custodianSources");
                return;
            case 11:
                PropertyHolder searchExportHolder = (ExportHolder) this.target;
                valueReader = (ValueReader) object;
                // The nested value is cast to SearchRequest, the same type that case 10 uses as a
                // target.
                SearchRequest search = (SearchRequest) valueReader.getObjectValue(new BooleanFunction(26));
                searchExportHolder.writer.write(search, "search");
                return;
            case 12:
                PropertyHolder productKeyHolder = (ProductKeyHolder) this.target;
                valueReader = (ValueReader) object;
                String productKey = valueReader.getStringValue();
                productKeyHolder.writer.write(productKey, "productKey");
                return;
            case 13:
                AiFeedbackHolder aiFeedbackHolder = (AiFeedbackHolder) this.target;
                valueReader = (ValueReader) object;
                // Cases 13 and 23 both use IdentityFactory, but with different constructor
                // arguments, 22 and 24, and they cast the result to different settings types.
                AiFeedbackSettings aiFeedbackSettings = (AiFeedbackSettings) valueReader.getObjectValue(new IdentityFactory(22));
                aiFeedbackHolder.writer.write(aiFeedbackSettings, "aiFeedbackSettings");
                return;
            case 14:
                SubmissionGrade submissionGrade = (SubmissionGrade) this.target;
                valueReader = (ValueReader) object;
                OffsetDateTime gradedDateTime = valueReader.getOffsetDateTimeValue();
                // This is the only branch that writes through backingStore rather than writer;
                // renaming either field on the target types must keep this distinction.
                submissionGrade.backingStore.write(gradedDateTime, "gradedDateTime");
                return;
            case 15:
                FeedbackHolder feedbackHolder = (FeedbackHolder) this.target;
                valueReader = (ValueReader) object;
                OffsetDateTime feedbackDateTime = valueReader.getOffsetDateTimeValue();
                feedbackHolder.writer.write(feedbackDateTime, "feedbackDateTime");
                return;
            case 16:
                PropertyHolder displayNameWeight = (DisplayNameWeight) this.target;
                valueReader = (ValueReader) object;
                String weightDisplayName = valueReader.getStringValue();
                // displayName is written by cases 16, 18, 19 and 27 on four different target
                // types, so the key alone does not tell which branch produced it.
                displayNameWeight.writer.write(weightDisplayName, "displayName");
                return;
            case 17:
                TypeNameHolder typeNameHolder = (TypeNameHolder) this.target;
                valueReader = (ValueReader) object;
                String odataType = valueReader.getStringValue();
                // Cases 17 and 26 both store odataType, on TypeNameHolder and ODataNameHolder
                // respectively.
                typeNameHolder.writer.write(odataType, "odataType");
                return;
            case 18:
                PropertyHolder modifiedDateTimeReport = (ModifiedDateTimeReport) this.target;
                valueReader = (ValueReader) object;
                String reportDisplayName = valueReader.getStringValue();
                modifiedDateTimeReport.writer.write(reportDisplayName, "displayName");
                return;
            case 19:
                PropertyHolder mailboxHolder = (MailboxHolder) this.target;
                valueReader = (ValueReader) object;
                String mailboxDisplayName = valueReader.getStringValue();
                mailboxHolder.writer.write(mailboxDisplayName, "displayName");
                return;
            case 20:
                ResourceHolder resourceHolder = (ResourceHolder) this.target;
                valueReader = (ValueReader) object;
                IdentityRef createdBy = (IdentityRef) valueReader.getObjectValue(new IdentityRefGetter(10));
                resourceHolder.writer.write(createdBy, "createdBy");
                return;
            case 21:
                PropertyHolder lastModifiedHolder = (LastModifiedHolder) this.target;
                valueReader = (ValueReader) object;
                OffsetDateTime lastModifiedDateTime = valueReader.getOffsetDateTimeValue();
                lastModifiedHolder.writer.write(lastModifiedDateTime, "lastModifiedDateTime");
                return;
            case 22:
                PropertyHolder highestGradeHolder = (HighestGradeHolder) this.target;
                valueReader = (ValueReader) object;
                String highestGrade = valueReader.getStringValue();
                highestGradeHolder.writer.write(highestGrade, "highestGrade");
                return;
            case 23:
                DeliverySettingsHolder deliverySettingsHolder = (DeliverySettingsHolder) this.target;
                valueReader = (ValueReader) object;
                DeliverySettings deliverySettings = (DeliverySettings) valueReader.getObjectValue(new IdentityFactory(24));
                deliverySettingsHolder.writer.write(deliverySettings, "deliverySettings");
                return;
            case 24:
                ResourceHolder speakerCoachHolder = (SpeakerCoachHolder) this.target;
                valueReader = (ValueReader) object;
                // The target is checked as SpeakerCoachHolder though declared as ResourceHolder.
                // The read value is cast to DeliverySettingsHolder before being stored as
                // speakerCoachSettings.
                DeliverySettingsHolder speakerCoachSettings = (DeliverySettingsHolder) valueReader.getObjectValue(new ValueCollectionParser(14));
                speakerCoachHolder.writer.write(speakerCoachSettings, "speakerCoachSettings");
                return;
            case 25:
                PropertyHolder appVersionReport = (AppVersionReport) this.target;
                valueReader = (ValueReader) object;
                // The value is read as a plain string; nothing here checks that it is a URL.
                String webUrl = valueReader.getStringValue();
                appVersionReport.writer.write(webUrl, "webUrl");
                return;
            case 26:
                ODataNameHolder oDataNameHolder = (ODataNameHolder) this.target;
                valueReader = (ValueReader) object;
                String nameOdataType = valueReader.getStringValue();
                oDataNameHolder.writer.write(nameOdataType, "odataType");
                return;
            case 27:
                DisplayNameHolder displayNameHolder = (DisplayNameHolder) this.target;
                valueReader = (ValueReader) object;
                String displayName = valueReader.getStringValue();
                displayNameHolder.writer.write(displayName, "displayName");
                return;
            case 28:
                NameHolder nameHolder = (NameHolder) this.target;
                valueReader = (ValueReader) object;
                String name = valueReader.getStringValue();
                nameHolder.writer.write(name, "name");
                return;
            // Reached by every kind outside 0 to 28, negatives included, so the default serves
            // more than kind 29.
            default:
                PropertyHolder contentDataHolder = (ContentDataHolder) this.target;
                valueReader = (ValueReader) object;
                String contentData = valueReader.getStringValue();
                contentDataHolder.writer.write(contentData, "contentData");
                return;
        }
    }
}
