/*
 * A single Consumer that serves many model types. The index picks both the target's concrete type
 * and the property; one value of the matching kind is read from a GraphParseNode and stored in the
 * target's store under a fixed key. Each case casts target to its own type, so index and target
 * must be paired at construction, and a mismatch fails with ClassCastException only when accept
 * runs. Values come in as strings, booleans, date-times, UUID-free scalars, enums, nested objects,
 * object lists or string lists, and enums and objects are built through factory objects created on
 * each call.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class PropertyBinder implements Consumer {
    public final int index;
    public final Object target;

    public PropertyBinder(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        Object obj2 = this.target;
        // Any index outside 0 to 28 falls to the default case, which expects a
        // ModifiedDateTimeReport and sets displayName.
        switch (i) {
            case 0:
                AutopatchGroupRecord autopatchGroupRecord = (AutopatchGroupRecord) obj2;
                // Example: new PropertyBinder(0, record).accept(node) reads node's string, say
                // "g1", and stores it under autopatchGroupId.
                String str2 = ((GraphParseNode) obj).readString();
                autopatchGroupRecord.backingStore.set(str2, "autopatchGroupId");
                return;
            case 1:
                // EntitySettings keeps its values in a field named store, not backingStore; so do
                // ActivityHolder, ObjectBuilder, PublisherHolder, TenantReference and
                // AppRestrictionsConfiguration.
                EntitySettings entitySettings = (EntitySettings) obj2;
                String str3 = ((GraphParseNode) obj).readString();
                entitySettings.store.set(str3, "roleScopeTagId");
                return;
            case 2:
                ModifiedDateTimeReport modifiedDateTimeReport = (ModifiedDateTimeReport) obj2;
                // The factory passed to readObject decides what gets built, and the result is cast
                // to TargetObject, so that factory must produce one.
                TargetObject targetObject = (TargetObject) ((GraphParseNode) obj).readObject(new Forwarder(4));
                modifiedDateTimeReport.backingStore.set(targetObject, "target");
                return;
            case 3:
                CommunicationIdentitySet communicationIdentitySet = (CommunicationIdentitySet) obj2;
                CommunicationUserIdentity userIdentity = (CommunicationUserIdentity) ((GraphParseNode) obj).readObject(new PluginConfig(2));
                communicationIdentitySet.backingStore.set(userIdentity, "azureCommunicationServicesUser");
                return;
            case 4:
                // AppVersionReport is the target for indices 4, 17 and 19, which set groupId,
                // parentFolderId and topic.
                AppVersionReport appVersionReport = (AppVersionReport) obj2;
                String str4 = ((GraphParseNode) obj).readString();
                appVersionReport.backingStore.set(str4, "groupId");
                return;
            case 5:
                // SizedMapBase is the target for indices 5, 14, 27 and 28.
                SizedMapBase sizedMapBase = (SizedMapBase) obj2;
                OffsetDateTime x = ((GraphParseNode) obj).readDateTime();
                sizedMapBase.backingStore.set(x, "nextLifecycleDateTime");
                return;
            case 6:
                ActivityHolder activityHolder = (ActivityHolder) obj2;
                // The parsed list is stored as returned, with no check of its elements here.
                List d2 = ((GraphParseNode) obj).readObjectList(new ParsableFactory(28));
                activityHolder.store.set(d2, "certificationControls");
                return;
            case 7:
                EndDateHolder endDateHolder = (EndDateHolder) obj2;
                // The Boolean is stored as is, so a null from readBoolean is stored as null, not
                // false.
                Boolean w = ((GraphParseNode) obj).readBoolean();
                endDateHolder.backingStore.set(w, "macOsOnboarded");
                return;
            case 8:
                ApplicationConditionSet applicationConditionSet = (ApplicationConditionSet) obj2;
                // readPrimitiveList with String.class yields a list of strings; index 13 reads
                // authorizedAppIds the same way.
                List applications = ((GraphParseNode) obj).readPrimitiveList(String.class);
                applicationConditionSet.backingStore.set(applications, "includeApplications");
                return;
            case 9:
                // The odataType key is also set by index 25, there on an
                // M365CollaborationOutboundEntry.
                ODataTypedEntity oDataTypedEntity = (ODataTypedEntity) obj2;
                String str5 = ((GraphParseNode) obj).readString();
                oDataTypedEntity.backingStore.set(str5, "odataType");
                return;
            case 10:
                MembershipKindHolder membershipKindHolder = (MembershipKindHolder) obj2;
                // Enums are read through a resolver object made for each call, and the result is
                // cast to the enum type; index 28 does the same with EnumLookup.
                MembershipKind membershipKind = (MembershipKind) ((GraphParseNode) obj).readEnum(new ErrorLogger(12));
                membershipKindHolder.backingStore.set(membershipKind, "membershipKind");
                return;
            case 11:
                SignInSessionControls signInSessionControls = (SignInSessionControls) obj2;
                // ObjectFactory is used both here and for the list at index 21, with different
                // constructor arguments.
                SecureSignInSession secureSignInSession = (SecureSignInSession) ((GraphParseNode) obj).readObject(new ObjectFactory(2));
                signInSessionControls.backingStore.set(secureSignInSession, "secureSignInSession");
                return;
            case 12:
                UserConditions userConditions = (UserConditions) obj2;
                GuestsOrExternalUsers guestsOrExternalUsers = (GuestsOrExternalUsers) ((GraphParseNode) obj).readObject(new ThumbnailFunction(7));
                userConditions.backingStore.set(guestsOrExternalUsers, "excludeGuestsOrExternalUsers");
                return;
            case 13:
                AuthorizedAppsModel authorizedAppsModel = (AuthorizedAppsModel) obj2;
                List appIds = ((GraphParseNode) obj).readPrimitiveList(String.class);
                authorizedAppsModel.backingStore.set(appIds, "authorizedAppIds");
                return;
            case 14:
                SizedMapBase sizedMapBase2 = (SizedMapBase) obj2;
                String resourceType = ((GraphParseNode) obj).readString();
                sizedMapBase2.backingStore.set(resourceType, "resourceType");
                return;
            case 15:
                ActivityHolder2 activityHolder2 = (ActivityHolder2) obj2;
                // This date-time read matches the one HealthFieldSetter uses for
                // lastModifiedDateTime on the same ActivityHolder2 type.
                OffsetDateTime x3 = ((GraphParseNode) obj).readDateTime();
                activityHolder2.backingStore.set(x3, "completedDateTime");
                return;
            case 16:
                ConnectedOrganizationRef connectedOrganizationRef = (ConnectedOrganizationRef) obj2;
                String str6 = ((GraphParseNode) obj).readString();
                connectedOrganizationRef.backingStore.set(str6, "connectedOrganizationId");
                return;
            case 17:
                AppVersionReport appVersionReport2 = (AppVersionReport) obj2;
                String str7 = ((GraphParseNode) obj).readString();
                appVersionReport2.backingStore.set(str7, "parentFolderId");
                return;
            case 18:
                ObjectBuilder objectBuilder = (ObjectBuilder) obj2;
                String str8 = ((GraphParseNode) obj).readString();
                objectBuilder.store.set(str8, "controlCategory");
                return;
            case 19:
                AppVersionReport appVersionReport3 = (AppVersionReport) obj2;
                String str9 = ((GraphParseNode) obj).readString();
                appVersionReport3.backingStore.set(str9, "topic");
                return;
            case 20:
                StatusReport statusReport = (StatusReport) obj2;
                String str10 = ((GraphParseNode) obj).readString();
                statusReport.backingStore.set(str10, "manifestId");
                return;
            case 21:
                AcquisitionSettings acquisitionSettings = (AcquisitionSettings) obj2;
                List d3 = ((GraphParseNode) obj).readObjectList(new ObjectFactory(6));
                acquisitionSettings.backingStore.set(d3, "acquireUsersAndGroups");
                return;
            case 22:
                PublisherHolder publisherHolder = (PublisherHolder) obj2;
                String str11 = ((GraphParseNode) obj).readString();
                publisherHolder.store.set(str11, "message");
                return;
            case 23:
                CrossTenantAccessPolicy crossTenantAccessPolicy = (CrossTenantAccessPolicy) obj2;
                // GraphTypeFactory serves indices 23 and 26 with arguments 2 and 3, building
                // B2bDirectConnectSetting and ApplicationRestrictions.
                B2bDirectConnectSetting directConnectSetting = (B2bDirectConnectSetting) ((GraphParseNode) obj).readObject(new GraphTypeFactory(2));
                crossTenantAccessPolicy.backingStore.set(directConnectSetting, "b2bDirectConnectOutbound");
                return;
            case 24:
                TenantReference tenantReference = (TenantReference) obj2;
                String str12 = ((GraphParseNode) obj).readString();
                tenantReference.store.set(str12, "tenantId");
                return;
            case 25:
                M365CollaborationOutboundEntry m365CollaborationOutboundEntry = (M365CollaborationOutboundEntry) obj2;
                String str13 = ((GraphParseNode) obj).readString();
                m365CollaborationOutboundEntry.backingStore.set(str13, "odataType");
                return;
            case 26:
                AppRestrictionsConfiguration appRestrictionsConfiguration = (AppRestrictionsConfiguration) obj2;
                ApplicationRestrictions applicationRestrictions = (ApplicationRestrictions) ((GraphParseNode) obj).readObject(new GraphTypeFactory(3));
                appRestrictionsConfiguration.store.set(applicationRestrictions, "applicationRestrictions");
                return;
            case 27:
                SizedMapBase sizedMapBase3 = (SizedMapBase) obj2;
                String str14 = ((GraphParseNode) obj).readString();
                sizedMapBase3.backingStore.set(str14, "name");
                return;
            case 28:
                SizedMapBase sizedMapBase4 = (SizedMapBase) obj2;
                // Unlike the other SizedMapBase cases, status is an enum, resolved through
                // EnumLookup(23).
                LifecycleStatus lifecycleStatus = (LifecycleStatus) ((GraphParseNode) obj).readEnum(new EnumLookup(23));
                sizedMapBase4.backingStore.set(lifecycleStatus, "status");
                return;
            default:
                // Index 2 targets the same ModifiedDateTimeReport type, so one report can be bound
                // for both target and displayName.
                ModifiedDateTimeReport modifiedDateTimeReport2 = (ModifiedDateTimeReport) obj2;
                String str15 = ((GraphParseNode) obj).readString();
                modifiedDateTimeReport2.backingStore.set(str15, "displayName");
                return;
        }
    }
}
