/*
 * A single Consumer serves as a property setter for many model types. The kind code given at
 * construction picks the case that runs, the type the stored target is cast to, the ValueReader
 * method that parses the value, and the key the result is stored under in the target's backing
 * store. Each case reads one value and stores it with set(value, key). The accepted object must be
 * a ValueReader, and the target must fit the kind, or a ClassCastException follows.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class RequiredFieldChecker implements Consumer {
    /**
     * Selects the case in accept. Values 0 to 28 have their own case, and any other value,
     * including a negative one, falls to the default case.
     */
    public final int kind;
    /**
     * The model whose backing store receives the parsed value. Its runtime type must match the
     * cast used by the chosen kind.
     */
    public final Object target;

    public RequiredFieldChecker(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }


    /**
     * Each case returns right after its store, so no case runs into the next one.
     */
    @Override  // java.util.function.Consumer
    public final void accept(Object object) {
        switch(this.kind) {
            case 0: {
                AppIdReport aadUserConversationMember = (AppIdReport)this.target;
                // Plain values such as strings, booleans, longs and date-times are read directly.
                // Nested objects, enums and lists are read with the factory or parser object
                // passed to the reader.
                String str = ((ValueReader)object).readString();
                aadUserConversationMember.backingStore.set(str, "appId");
                return;
            }
            case 1: {
                PropertyHolder balance = (StatusMessageReport)this.target;
                // The ModelFactory passed to readObject builds the nested value, and the result is
                // cast to StatusMessage before being stored.
                StatusMessage printerCertificateRequest = (StatusMessage)((ValueReader)object).readObject(new ModelFactory(27));
                balance.backingStore.set(printerCertificateRequest, "statusMessage");
                return;
            }
            case 2: {
                AppVersionReport aad2FManagementSettings = (AppVersionReport)this.target;
                BackingStore backingStore = aad2FManagementSettings.backingStore;
                String appVersion = ((ValueReader)object).readString();
                backingStore.set(appVersion, "appVersion");
                return;
            }
            case 3: {
                // Kinds 3 and 19 both cast to DirectoryObjectBase but store under different keys,
                // "isFetchable" here and "sourceId" there.
                PropertyHolder defenderATPOffBoarding = (DirectoryObjectBase)this.target;
                Boolean fetchable = ((ValueReader)object).readBoolean();
                defenderATPOffBoarding.backingStore.set(fetchable, "isFetchable");
                return;
            }
            case 4: {
                StateReport authenticationStrengthCombinationConfiguration = (StateReport)this.target;
                // readEnum uses the given Checks2 parser, and the result is cast to State. Kind 25
                // uses a Checks2 with a different argument for Status2.
                State state = (State)((ValueReader)object).readEnum(new Checks2(5));
                authenticationStrengthCombinationConfiguration.backingStore.set(state, "state");
                return;
            }
            case 5: {
                PropertyHolder pageReport = (BlackAndWhitePageReport)this.target;
                // For example, kind 5 casts the target to BlackAndWhitePageReport, reads a Long
                // and stores it under "blackAndWhitePageCount".
                Long pageCount = ((ValueReader)object).readLong();
                pageReport.backingStore.set(pageCount, "blackAndWhitePageCount");
                return;
            }
            case 6: {
                PropertyHolder resultInfo = (PrinterEntity)this.target;
                String printerName = ((ValueReader)object).readString();
                resultInfo.backingStore.set(printerName, "printerName");
                return;
            }
            case 7: {
                PropertyHolder searchRequest = (CapabilitiesReport)this.target;
                Capabilities entitlement = (Capabilities)((ValueReader)object).readObject(new AttachmentFactory(0));
                searchRequest.backingStore.set(entitlement, "capabilities");
                return;
            }
            case 8: {
                MediaSizeReport availabilityMessageEvent = (MediaSizeReport)this.target;
                String mediaSize = ((ValueReader)object).readString();
                availabilityMessageEvent.backingStore.set(mediaSize, "mediaSize");
                return;
            }
            case 9: {
                DetailsReport detailsReport = (DetailsReport)this.target;
                // Lists are read in three ways: readList with a getter here, readCollection in
                // kind 10, and readListOf(String.class) in kind 17.
                List details = ((ValueReader)object).readList(new DetailsGetter(12));
                detailsReport.backingStore.set(details, "details");
                return;
            }
            case 10: {
                PropertyHolder scheduledAssignment = (AssignmentRequestsReport)this.target;
                List requests = ((ValueReader)object).readCollection(new AssignmentRequestsGetter(0));
                scheduledAssignment.backingStore.set(requests, "assignmentScheduleRequests");
                return;
            }
            case 11: {
                PropertyHolder roleDefinitionBuilder = (GroupIdReport)this.target;
                String groupId = ((ValueReader)object).readString();
                roleDefinitionBuilder.backingStore.set(groupId, "groupId");
                return;
            }
            case 12: {
                PropertyHolder athleteSummary = (MemberTypeReport)this.target;
                MemberType memberType = (MemberType)((ValueReader)object).readEnum(new EnumParser(8));
                athleteSummary.backingStore.set(memberType, "memberType");
                return;
            }
            case 13: {
                PropertyHolder resourceSpecificPermissionRequest = (AccessIdReport)this.target;
                // Kinds 13 and 14 parse with the same DetailsGetter(13) and store under
                // "accessId", but they cast the target to different report types.
                AccessId unifiedGroupMutable = (AccessId)((ValueReader)object).readEnum(new DetailsGetter(13));
                resourceSpecificPermissionRequest.backingStore.set(unifiedGroupMutable, "accessId");
                return;
            }
            case 14: {
                PropertyHolder privilegedAccessRoleAssignmentRequest = (AccessIdOwnerReport)this.target;
                AccessId accessId = (AccessId)((ValueReader)object).readEnum(new DetailsGetter(13));
                privilegedAccessRoleAssignmentRequest.backingStore.set(accessId, "accessId");
                return;
            }
            case 15: {
                PropertyHolder postalAddress = (ModifiedDateTimeReport)this.target;
                OffsetDateTime time = ((ValueReader)object).readOffsetDateTime();
                postalAddress.backingStore.set(time, "modifiedDateTime");
                return;
            }
            case 16: {
                AppHolder deviceProtectionManagementPolicy = (AppHolder)this.target;
                Long sequenceNumber = ((ValueReader)object).readLong();
                deviceProtectionManagementPolicy.backingStore.set(sequenceNumber, "sequenceNumber");
                return;
            }
            case 17: {
                AccessedResourcesReport deviceProtectionExclusion = (AccessedResourcesReport)this.target;
                List resources = ((ValueReader)object).readListOf(String.class);
                deviceProtectionExclusion.backingStore.set(resources, "accessedResources");
                return;
            }
            case 18: {
                ParentProcessInfo calendarConversationMember = (ParentProcessInfo)this.target;
                Long processId = ((ValueReader)object).readLong();
                calendarConversationMember.backingStore.set(processId, "parentProcessId");
                return;
            }
            case 19: {
                PropertyHolder welcomeActivity = (DirectoryObjectBase)this.target;
                String sourceId = ((ValueReader)object).readString();
                welcomeActivity.backingStore.set(sourceId, "sourceId");
                return;
            }
            case 20: {
                ObjectBuilder notificationMessage = (ObjectBuilder)this.target;
                Boolean queryable = ((ValueReader)object).readBoolean();
                notificationMessage.backingStore.set(queryable, "isQueryable");
                return;
            }
            case 21: {
                OdataEntityHolder anetConsultantFastTrackSettings = (OdataEntityHolder)this.target;
                String property = ((ValueReader)object).readString();
                anetConsultantFastTrackSettings.backingStore.set(property, "property");
                return;
            }
            case 22: {
                PropertyHolder title = (CreatedByReport)this.target;
                // Kinds 22, 23, 24 and 28 all read an IdentityRef with IdentityRefGetter(10). 22
                // and 23 store it under "createdBy", 24 under "lastModifiedBy" and 28 under
                // "checkedOutBy".
                IdentityRef createdBy = (IdentityRef)((ValueReader)object).readObject(new IdentityRefGetter(10));
                title.backingStore.set(createdBy, "createdBy");
                return;
            }
            case 23: {
                PropertyHolder skypeUserConversationMember = (EntitySerializer)this.target;
                IdentityRef preOwnedPermission = (IdentityRef)((ValueReader)object).readObject(new IdentityRefGetter(10));
                skypeUserConversationMember.backingStore.set(preOwnedPermission, "createdBy");
                return;
            }
            case 24: {
                PropertyHolder totpCredential = (LastModifiedByReport)this.target;
                IdentityRef recipient = (IdentityRef)((ValueReader)object).readObject(new IdentityRefGetter(10));
                totpCredential.backingStore.set(recipient, "lastModifiedBy");
                return;
            }
            case 25: {
                PropertyHolder pendingExternalPermissionUpdate = (StatusReport)this.target;
                Status2 imageSkillFacet = (Status2)((ValueReader)object).readEnum(new Checks2(6));
                pendingExternalPermissionUpdate.backingStore.set(imageSkillFacet, "status");
                return;
            }
            case 26: {
                ProvisioningReport provisioningObjectSummary = (ProvisioningReport)this.target;
                // Kinds 26 and 27 share the ProvisioningReport target type but fill
                // "provisioningStatus" and "odataType" respectively.
                String provisioningStatus = ((ValueReader)object).readString();
                provisioningObjectSummary.backingStore.set(provisioningStatus, "provisioningStatus");
                return;
            }
            case 27: {
                ProvisioningReport summary = (ProvisioningReport)this.target;
                String odataType = ((ValueReader)object).readString();
                summary.backingStore.set(odataType, "odataType");
                return;
            }
            case 28: {
                CheckedOutReport checkedOutId = (CheckedOutReport)this.target;
                IdentityRef checkedOutBy = (IdentityRef)((ValueReader)object).readObject(new IdentityRefGetter(10));
                checkedOutId.backingStore.set(checkedOutBy, "checkedOutBy");
                return;
            }
            default: {
                // Reached for every kind outside 0 to 28. It reads a date-time and stores it under
                // "expireDateTime".
                PropertyHolder conditionalAccessRequestBase = (ExpireDateTimeReport)this.target;
                OffsetDateTime expireDateTime = ((ValueReader)object).readOffsetDateTime();
                conditionalAccessRequestBase.backingStore.set(expireDateTime, "expireDateTime");
            }
        }
    }

}
