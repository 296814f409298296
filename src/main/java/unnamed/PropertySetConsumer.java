/*
 * Consumer that reads one field from a ValueNode and writes it into a model's backing store under
 * a fixed key. caseId, set at construction, picks both the class that target is cast to and the
 * ValueNode reader: plain getters for strings, numbers, booleans and date-times, and parser or
 * factory objects for enums, enum sets, nested objects and object lists. Because target is typed
 * Object, pairing a caseId with the wrong model fails only when accept runs, with a
 * ClassCastException.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class PropertySetConsumer implements Consumer {

    /**
     * Chooses the branch in accept; 0 to 28 have their own cases, and every other value, negative
     * or above 28, takes the default branch that writes supportedCustomerActions.
     */
    public final int caseId;

    /**
     * Held as Object so one class serves many model types; each branch casts it to the type that
     * branch expects, and the cast happens before the node is read.
     */
    public final Object target;

    public PropertySetConsumer(int i10, Object obj) {
        this.caseId = i10;
        this.target = obj;
    }

    // Reads one value from the node and stores it under the property key selected by caseId.
    @Override
    public final void accept(Object obj) {
        // Each branch does the same three steps: cast the target, read the node with the reader
        // that matches the field's type, then set the value under a literal key, so nothing is
        // stored if either the cast or the read throws.
        switch (this.caseId) {
            case 0:
                BackedModel displayNamedModel = (DisplayNamedModel) this.target;
                String displayName = ((ValueNode) obj).getString();
                displayNamedModel.backingStore.set(displayName, "displayName");
                break;
            case 1:
                BackedModel platformModel = (PlatformModel) this.target;
                String platformVersion = ((ValueNode) obj).getString();
                platformModel.backingStore.set(platformVersion, "platformVersion");
                break;
            case 2:
                // Cases 2 and 3 both write the key configurationVersion but cast to different
                // model classes, so the case must match the model the consumer was built with.
                BackedModel configurationModel = (ConfigurationModel) this.target;
                Integer configurationVersion = ((ValueNode) obj).getInteger();
                configurationModel.backingStore.set(configurationVersion, "configurationVersion");
                break;
            case 3:
                BackedModel configurationPolicyModel = (ConfigurationPolicyModel) this.target;
                Integer policyConfigurationVersion = ((ValueNode) obj).getInteger();
                configurationPolicyModel.backingStore.set(policyConfigurationVersion, "configurationVersion");
                break;
            case 4:
                // Cases 4, 19 and 21 all cast to PublisherModel and differ only in key and reader:
                // description and sourcePublisherDisplayName as strings, windowsEnabled as a
                // Boolean.
                BackedModel publisherModel = (PublisherModel) this.target;
                String description = ((ValueNode) obj).getString();
                publisherModel.backingStore.set(description, "description");
                break;
            case 5:
                BackedModel expiringModel = (ExpiringModel) this.target;
                OffsetDateTime expirationDateTime = ((ValueNode) obj).getOffsetDateTime();
                expiringModel.backingStore.set(expirationDateTime, "expirationDateTime");
                break;
            case 6:
                BackedModel contentModel = (ContentModel) this.target;
                // The factory builds each element, and the resulting List is stored whole under
                // contentVersions.
                List contentVersions = ((ValueNode) obj).getObjectList(new ContentVersionFactory(18));
                contentModel.backingStore.set(contentVersions, "contentVersions");
                break;
            case 7:
                BackedModel partitionModel = (PartitionModel) this.target;
                String partitionType = ((ValueNode) obj).getString();
                partitionModel.backingStore.set(partitionType, "partitionType");
                break;
            case 8:
                // Enum fields go through getEnum with a parser object and the result is cast to
                // the enum type; cases 8, 24 and 25 follow this pattern.
                RatingModel ratingModel = (RatingModel) this.target;
                MovieRating movieRating = (MovieRating) ((ValueNode) obj).getEnum(new MovieRatingParser(11));
                ratingModel.backingStore.set(movieRating, "movieRating");
                break;
            case 9:
                // Cases 9, 10 and 12 all store a string under odataType, each on a different model
                // class.
                ODataTypedModel oDataTypedModel = (ODataTypedModel) this.target;
                String odataType = ((ValueNode) obj).getString();
                oDataTypedModel.backingStore.set(odataType, "odataType");
                break;
            case 10:
                ODataTypedEntry oDataTypedEntry = (ODataTypedEntry) this.target;
                String entryOdataType = ((ValueNode) obj).getString();
                oDataTypedEntry.backingStore.set(entryOdataType, "odataType");
                break;
            case 11:
                BackedEntity memberGroup = (MemberGroup) this.target;
                // The MemberFactory builds each member, and the members are stored together as one
                // List on the group.
                List members = ((ValueNode) obj).getObjectList(new MemberFactory(8));
                memberGroup.backingStore.set(members, "members");
                break;
            case 12:
                ChangeRecord changeRecord = (ChangeRecord) this.target;
                String changeOdataType = ((ValueNode) obj).getString();
                changeRecord.backingStore.set(changeOdataType, "odataType");
                break;
            case 13:
                BackedModel messageModel = (MessageModel) this.target;
                Boolean hasAttachments = ((ValueNode) obj).getBoolean();
                messageModel.backingStore.set(hasAttachments, "hasAttachments");
                break;
            case 14:
                BackedModel conditionalModel = (ConditionalModel) this.target;
                // getObject with a factory builds a single nested object, which is cast to
                // RequestContextId and stored under the conditions key.
                RequestContextId requestContextId = (RequestContextId) ((ValueNode) obj).getObject(new ConditionsFactory(22));
                conditionalModel.backingStore.set(requestContextId, "conditions");
                break;
            case 15:
                RedirectModel redirectModel = (RedirectModel) this.target;
                List redirectTo = ((ValueNode) obj).getObjectList(new RedirectTargetFactory(5));
                redirectModel.backingStore.set(redirectTo, "redirectTo");
                break;
            case 16:
                BackedModel deviceDetailModel = (DeviceDetailModel) this.target;
                Device device = (Device) ((ValueNode) obj).getObject(new DeviceFactory(9));
                deviceDetailModel.backingStore.set(device, "device");
                break;
            case 17:
                RestrictedByRoleOperation restrictedByRoleOperation = (RestrictedByRoleOperation) this.target;
                String type = ((ValueNode) obj).getString();
                restrictedByRoleOperation.backingStore.set(type, "type");
                break;
            case 18:
                BackedModel actionProvider = (ActionProvider) this.target;
                String name = ((ValueNode) obj).getString();
                actionProvider.backingStore.set(name, "name");
                break;
            case 19:
                BackedModel sourcePublisherModel = (PublisherModel) this.target;
                String sourcePublisherDisplayName = ((ValueNode) obj).getString();
                sourcePublisherModel.backingStore.set(sourcePublisherDisplayName, "sourcePublisherDisplayName");
                break;
            case 20:
                BackedModel sizedModel = (SizedModel) this.target;
                // Size is read as a Long, so values beyond int range are kept; like the Integer
                // and Boolean readers elsewhere, the setter receives a boxed value.
                Long size = ((ValueNode) obj).getLong();
                sizedModel.backingStore.set(size, "size");
                break;
            case 21:
                BackedModel windowsPublisherModel = (PublisherModel) this.target;
                Boolean windowsEnabled = ((ValueNode) obj).getBoolean();
                windowsPublisherModel.backingStore.set(windowsEnabled, "windowsEnabled");
                break;
            case 22:
                ChangeRecord valueChangeRecord = (ChangeRecord) this.target;
                String newValue = ((ValueNode) obj).getString();
                valueChangeRecord.backingStore.set(newValue, "newValue");
                break;
            case 23:
                BackedModel templateModel = (TemplateModel) this.target;
                // getEnumSet yields an EnumSet rather than a single enum value, and the whole set
                // is stored under templateApplicationLevel.
                EnumSet templateApplicationLevel = ((ValueNode) obj).getEnumSet(new ApplicationLevelParser(15));
                templateModel.backingStore.set(templateApplicationLevel, "templateApplicationLevel");
                break;
            case 24:
                StatusModel statusModel = (StatusModel) this.target;
                StatusValue statusValue = (StatusValue) ((ValueNode) obj).getEnum(new StatusParser(1));
                statusModel.backingStore.set(statusValue, "status");
                break;
            case 25:
                StateModel stateModel = (StateModel) this.target;
                SubscriptionState subscriptionState = (SubscriptionState) ((ValueNode) obj).getEnum(new DesiredStateParser(6));
                stateModel.backingStore.set(subscriptionState, "desiredState");
                break;
            case 26:
                BackedRecord createdRecord = (CreatedRecord) this.target;
                OffsetDateTime createdDateTime = ((ValueNode) obj).getOffsetDateTime();
                createdRecord.backingStore.set(createdDateTime, "createdDateTime");
                break;
            case 27:
                BackedModel defaultableModel = (DefaultableModel) this.target;
                Boolean isDefault = ((ValueNode) obj).getBoolean();
                defaultableModel.backingStore.set(isDefault, "isDefault");
                break;
            case 28:
                NotebookLinks notebookLinks = (NotebookLinks) this.target;
                ExternalLink externalLink = (ExternalLink) ((ValueNode) obj).getObject(new ExternalLinkFactory(16));
                // A nested ExternalLink is built by its factory and stored under the key
                // oneNoteClientUrl.
                notebookLinks.backingStore.set(externalLink, "oneNoteClientUrl");
                break;
            // Reached for caseId 29 and for any unlisted value, including negatives; it casts to
            // ActionProvider like case 18 and stores a List of enum values from getEnumList.
            default:
                BackedModel customerActionProvider = (ActionProvider) this.target;
                List supportedCustomerActions = ((ValueNode) obj).getEnumList(new CustomerActionParser(8));
                customerActionProvider.backingStore.set(supportedCustomerActions, "supportedCustomerActions");
                break;
        }
    }
}
