/*
 * Acts as a per-property deserializer callback: each instance is bound to one model object and one
 * kind, and accept receives a ParseNode, reads it with the typed getter for that property and
 * writes the result into the model's backingStore under a fixed property name. Scalar properties
 * use the node's string, long, float, boolean or date-time getters. Objects, enums, enum sets and
 * lists are read through a factory or lookup object passed to the node. Kind values 0 to 28 each
 * pick one case, and any other value falls to the default learningCourseActivities case.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

// Reads one value from a parse node and stores it under its key in the target's backing store; kind selects the property.
public final class FieldSetterConsumer3 implements Consumer {

    /**
     * Chooses the property branch; the target's runtime class must match the cast in that branch
     * or accept throws ClassCastException.
     */
    public final int kind;
    /**
     * The model whose backingStore receives the value; it is never replaced after construction.
     */
    public final Object target;

    public FieldSetterConsumer3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            // Object-valued properties hand getObjectValue a factory instance so the node can
            // build the nested model; the returned object is cast to the expected type and stored
            // without further checks.
            case 0: {
                ContentTypeModel contentTypeModel = (ContentTypeModel) obj2;
                ContentTypeInfo contentType = (ContentTypeInfo) ((ParseNode) obj).getObjectValue(new PasswordCredentialMapper(26));
                contentTypeModel.backingStore.set(contentType, "contentType");
                return;
            }
            // Kinds 1 and 17 both target ThresholdModel, writing title and minPercentage, so one
            // model can be filled by two instances bound with different kinds.
            case 1: {
                ThresholdModel thresholdModel = (ThresholdModel) obj2;
                String title = ((ParseNode) obj).getStringValue();
                thresholdModel.backingStore.set(title, "title");
                return;
            }
            // String properties store getStringValue's result directly under the named key, with
            // no trimming or validation at this point.
            case 2: {
                PropertyHolder propertyHolder = (ProtocolModel) obj2;
                String protocol = ((ParseNode) obj).getStringValue();
                propertyHolder.backingStore.set(protocol, "protocol");
                return;
            }
            case 3: {
                OperationModel operationModel = (OperationModel) obj2;
                String operation = ((ParseNode) obj).getStringValue();
                operationModel.backingStore.set(operation, "operation");
                return;
            }
            // The odataType key is written by kinds 4, 11 and 12, each for a different model
            // class, all under the same key name.
            case 4: {
                TypedModel typedModel = (TypedModel) obj2;
                String odataType = ((ParseNode) obj).getStringValue();
                typedModel.backingStore.set(odataType, "odataType");
                return;
            }
            // Enum-set properties go through getEnumSetValue with a parser object, and the whole
            // EnumSet is stored as one value under additionalDataOptions.
            case 5: {
                PropertyHolder propertyHolder = (AdditionalDataModel) obj2;
                EnumSet additionalDataOptions = ((ParseNode) obj).getEnumSetValue(new EnumValueParser(20));
                propertyHolder.backingStore.set(additionalDataOptions, "additionalDataOptions");
                return;
            }
            case 6: {
                PropertyHolder propertyHolder = (ExternalIdModel) obj2;
                String externalId = ((ParseNode) obj).getStringValue();
                propertyHolder.backingStore.set(externalId, "externalId");
                return;
            }
            case 7: {
                PropertyHolder propertyHolder = (RedundancyDetectionModel) obj2;
                RedundancyDetectionSettings redundancyDetection = (RedundancyDetectionSettings) ((ParseNode) obj).getObjectValue(new ParsableFactory(21));
                propertyHolder.backingStore.set(redundancyDetection, "redundancyDetection");
                return;
            }
            // List properties use getCollectionOfObjectValues with a factory and store the
            // resulting List as a single value; kinds 8, 10 and the default branch follow this
            // pattern.
            case 8: {
                PropertyHolder propertyHolder = (UserSourcesModel) obj2;
                List list = ((ParseNode) obj).getCollectionOfObjectValues(new ListQuery(27));
                propertyHolder.backingStore.set(list, "userSources");
                return;
            }
            // The long stays boxed as the node returns it, so the store holds a Long rather than a
            // primitive.
            case 9: {
                PropertyHolder propertyHolder = (ItemCountModel) obj2;
                Long l = ((ParseNode) obj).getLongValue();
                propertyHolder.backingStore.set(l, "unindexedItemCount");
                return;
            }
            case 10: {
                PropertyHolder propertyHolder = (TagModel) obj2;
                List list = ((ParseNode) obj).getCollectionOfObjectValues(new ListFactory(20));
                propertyHolder.backingStore.set(list, "childTags");
                return;
            }
            case 11: {
                TypedEntity typedEntity = (TypedEntity) obj2;
                String odataType = ((ParseNode) obj).getStringValue();
                typedEntity.backingStore.set(odataType, "odataType");
                return;
            }
            case 12: {
                TypedSettings typedSettings = (TypedSettings) obj2;
                String odataType = ((ParseNode) obj).getStringValue();
                typedSettings.backingStore.set(odataType, "odataType");
                return;
            }
            // Enum properties use getEnumValue with a lookup object and cast the result to the
            // enum type the key expects.
            case 13: {
                PropertyHolder propertyHolder = (StudentActionModel) obj2;
                StudentAction addedStudentAction = (StudentAction) ((ParseNode) obj).getEnumValue(new EnumLookup(28));
                propertyHolder.backingStore.set(addedStudentAction, "addedStudentAction");
                return;
            }
            // Kinds 14 and 15 both cast the target to LinkResource and differ only in the key, url
            // versus fileUrl.
            case 14: {
                EducationResource resource = (LinkResource) obj2;
                String url = ((ParseNode) obj).getStringValue();
                resource.backingStore.set(url, "url");
                return;
            }
            case 15: {
                EducationResource resource = (LinkResource) obj2;
                String fileUrl = ((ParseNode) obj).getStringValue();
                resource.backingStore.set(fileUrl, "fileUrl");
                return;
            }
            // Kinds 16 and 20 share ResourceStatusModel: 16 sets resourceStatus from an enum, 20
            // sets publishedPoints from a parsed SubmissionGrade.
            case 16: {
                PropertyHolder propertyHolder = (ResourceStatusModel) obj2;
                ResourceStatus resourceStatus = (ResourceStatus) ((ParseNode) obj).getEnumValue(new PermissionPolicySelector(29));
                propertyHolder.backingStore.set(resourceStatus, "resourceStatus");
                return;
            }
            case 17: {
                ThresholdModel thresholdModel = (ThresholdModel) obj2;
                Float f = ((ParseNode) obj).getFloatValue();
                thresholdModel.backingStore.set(f, "minPercentage");
                return;
            }
            // The parsed IdentityRef is stored under createdBy.
            case 18: {
                PropertyHolder propertyHolder = (ModifiedDateTimeReport) obj2;
                IdentityRef identityRef = (IdentityRef) ((ParseNode) obj).getObjectValue(new IdentityRefGetter(10));
                propertyHolder.backingStore.set(identityRef, "createdBy");
                return;
            }
            case 19: {
                PropertyHolder propertyHolder = (EndDateHolder) obj2;
                EducationResource resource = (EducationResource) ((ParseNode) obj).getObjectValue(new ParsableFactory(24));
                propertyHolder.backingStore.set(resource, "resource");
                return;
            }
            case 20: {
                PropertyHolder propertyHolder = (ResourceStatusModel) obj2;
                SubmissionGrade submissionGrade = (SubmissionGrade) ((ParseNode) obj).getObjectValue(new GradeFactory(19));
                propertyHolder.backingStore.set(submissionGrade, "publishedPoints");
                return;
            }

            // Date-times are stored as the OffsetDateTime the node returns, keeping its offset.
            case 21: {
                PropertyHolder propertyHolder = (CreatedDateModel) obj2;
                OffsetDateTime offsetDateTimeValue = ((ParseNode) obj).getOffsetDateTimeValue();
                propertyHolder.backingStore.set(offsetDateTimeValue, "createdDateTime");
                return;
            }
            case 22: {
                PropertyHolder propertyHolder = (AdministrativeUnitModel) obj2;
                AdministrativeUnit administrativeUnit = (AdministrativeUnit) ((ParseNode) obj).getObjectValue(new MailboxFactory(13));
                propertyHolder.backingStore.set(administrativeUnit, "administrativeUnit");
                return;
            }
            // Boolean flags, here and in kind 24, keep the boxed Boolean from getBooleanValue.
            case 23: {
                PitchSettings pitchSettings = (PitchSettings) obj2;
                Boolean booleanValue = ((ParseNode) obj).getBooleanValue();
                pitchSettings.backingStore.set(booleanValue, "isPitchEnabled");
                return;
            }
            case 24: {
                EducationResource resource = (VideoResource) obj2;
                Boolean booleanValue = ((ParseNode) obj).getBooleanValue();
                resource.backingStore.set(booleanValue, "isVideoRequired");
                return;
            }
            // graduationYear is read as a string, so its text is stored as given rather than
            // converted to a number.
            case 25: {
                GraduationModel graduationModel = (GraduationModel) obj2;
                String graduationYear = ((ParseNode) obj).getStringValue();
                graduationModel.backingStore.set(graduationYear, "graduationYear");
                return;
            }
            case 26: {
                EducationResource resource = (AppResource) obj2;
                String appIconWebUrl = ((ParseNode) obj).getStringValue();
                resource.backingStore.set(appIconWebUrl, "appIconWebUrl");
                return;
            }
            // Recipients is parsed as a single object through the factory and stored whole.
            case 27: {
                PropertyHolder propertyHolder = (RecipientsModel) obj2;
                Recipients recipients = (Recipients) ((ParseNode) obj).getObjectValue(new ParserFactory(2));
                propertyHolder.backingStore.set(recipients, "recipients");
                return;
            }
            case 28: {
                SenderDomainModel senderDomainModel = (SenderDomainModel) obj2;
                String senderDomain = ((ParseNode) obj).getStringValue();
                senderDomainModel.backingStore.set(senderDomain, "senderDomain");
                return;
            }
            // Every kind outside 0 to 28, negatives included, lands here and needs a
            // LearningCourseModel target.
            default: {
                PropertyHolder propertyHolder = (LearningCourseModel) obj2;
                List list = ((ParseNode) obj).getCollectionOfObjectValues(new ParserFactory(3));
                propertyHolder.backingStore.set(list, "learningCourseActivities");
                return;
            }
        }
    }
}
