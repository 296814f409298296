/*
 * Stores one parsed field into a model object's backing store, with the type code choosing the
 * field. Each accept call treats the input as a ValueReader, reads one value with the matching
 * reader method, and sets it on target's backingStore under a fixed key. List, object, enum and
 * enum-set reads each receive a factory or parser, built with a fixed number, that the reader uses
 * to build each value. Target is cast on every call, so the code and the target's class must
 * match, or a ClassCastException is thrown. Any code outside 0 to 28 is treated as an end date.
 */
package unnamed;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

public final class ParsedFieldSetter implements Consumer {
    /**
     * Fixed at construction, so one instance always writes the same key on the same object.
     */
    public final int type;
    public final Object target;

    public ParsedFieldSetter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object input) {
        // The field is copied to a local once, and every branch casts that local.
        Object target = this.target;
        switch (this.type) {
            case 0:
                ModifiedDateTimeReport m = (ModifiedDateTimeReport) target;
                // readObjectList builds each list element through the given factory, and the
                // resulting list is stored under "history".
                List activityHistoriesParseNodeId = ((ValueReader) input).readObjectList(new ListItemFactory(24));
                m.backingStore.set(activityHistoriesParseNodeId, "history");
                break;
            case 1:
                AppHolder p = (AppHolder) target;
                // readEnum maps the read value through the given parser, and the result is cast to
                // the enum type expected for this key.
                SourceEnvironment sourceEnvironment = (SourceEnvironment) ((ValueReader) input).readEnum(new ErrorReporter(12));
                p.backingStore.set(sourceEnvironment, "sourceEnvironment");
                break;
            case 2:
                EndDateHolder s = (EndDateHolder) target;
                BrowserMode compatibilityMode = (BrowserMode) ((ValueReader) input).readEnum(new PermissionPolicySelector(10));
                s.backingStore.set(compatibilityMode, "compatibilityMode");
                break;
            case 3:
                ProvisioningReport n = (ProvisioningReport) target;
                OffsetDateTime publishedDateTime = ((ValueReader) input).readOffsetDateTime();
                n.backingStore.set(publishedDateTime, "publishedDateTime");
                break;
            case 4:
                DirectoryObjectBase dir = (DirectoryObjectBase) target;
                // The stored key is "sharedCookies", whatever the local variable is named.
                List sharedCookiesParseNodeId = ((ValueReader) input).readObjectList(new PasswordCredentialMapper(18));
                dir.backingStore.set(sharedCookiesParseNodeId, "sharedCookies");
                break;
            case 5:
                ODataTypedRecord typedRecord = (ODataTypedRecord) target;
                String odataType = ((ValueReader) input).readString();
                typedRecord.backingStore.set(odataType, "odataType");
                break;
            case 6:
                TenantRecord trustListInformation = (TenantRecord) target;
                String tenantId = ((ValueReader) input).readString();
                trustListInformation.backingStore.set(tenantId, "tenantId");
                break;
            case 7:
                ListHolder listHolder = (ListHolder) target;
                List actionItemsParseNodeId = ((ValueReader) input).readObjectList(new ListSelector(26));
                listHolder.backingStore.set(actionItemsParseNodeId, "actionItems");
                break;
            case 8:
                CallRequestBody endMeetingPostRequestBody = (CallRequestBody) target;
                String callId = ((ValueReader) input).readString();
                endMeetingPostRequestBody.backingStore.set(callId, "callId");
                break;
            case 9:
                // Targets the same class as code 0 but writes "meetingId" instead of "history".
                ModifiedDateTimeReport meetingReport = (ModifiedDateTimeReport) target;
                String meetingId = ((ValueReader) input).readString();
                meetingReport.backingStore.set(meetingId, "meetingId");
                break;
            case 10:
                EdiscoveryCasesResponse mailboxSearchOnlyResponse = (EdiscoveryCasesResponse) target;
                List ediscoveryCases = ((ValueReader) input).readObjectList(new CollectionEntryFactory(28));
                mailboxSearchOnlyResponse.backingStore.set(ediscoveryCases, "ediscoveryCases");
                break;
            case 11:
                ThumbprintRecord thumbprintRecord = (ThumbprintRecord) target;
                String thumbprint = ((ValueReader) input).readString();
                thumbprintRecord.backingStore.set(thumbprint, "thumbprint");
                break;
            case 12:
                CertificateAuthoritiesResponse certificateOrderingResponse = (CertificateAuthoritiesResponse) target;
                List certificateAuthoritiesParseNodeId = ((ValueReader) input).readObjectList(new ListItemFactory(29));
                certificateOrderingResponse.backingStore.set(certificateAuthoritiesParseNodeId, "certificateAuthorities");
                break;
            case 13:
                AppIdReport r = (AppIdReport) target;
                String name = ((ValueReader) input).readString();
                r.backingStore.set(name, "name");
                break;
            case 14:
                EnabledAppsRecord module = (EnabledAppsRecord) target;
                List enabledAppsParseNodeId = ((ValueReader) input).readObjectList(new CollectionEntryFactory(11));
                module.backingStore.set(enabledAppsParseNodeId, "enabledApps");
                break;
            case 15:
                ChannelFields definitionFields = (ChannelFields) target;
                String displayName = ((ValueReader) input).readString();
                // The key written is "channelDisplayName", not "displayName".
                definitionFields.backingStore.set(displayName, "channelDisplayName");
                break;
            case 16:
                InitiatorRecord initiatorRecord = (InitiatorRecord) target;
                // readObject parses a single nested object through the factory, unlike the list
                // reads.
                IdentityRef initiatorParseNodeId = (IdentityRef) ((ValueReader) input).readObject(new IdentityRefGetter(10));
                initiatorRecord.backingStore.set(initiatorParseNodeId, "initiator");
                break;
            case 17:
                DeviceSettings2 userDeviceSettings = (DeviceSettings2) target;
                String tenantId2 = ((ValueReader) input).readString();
                userDeviceSettings.backingStore.set(tenantId2, "tenantId");
                break;
            case 18:
                OdataEntityHolder t = (OdataEntityHolder) target;
                // readEnumSet returns every parsed flag together as one EnumSet stored under
                // "actions".
                EnumSet actionsParseNodeId = ((ValueReader) input).readEnumSet(new EnumValueParser(11));
                t.backingStore.set(actionsParseNodeId, "actions");
                break;
            case 19:
                OdataEntityHolder idHolder = (OdataEntityHolder) target;
                // The boxed Integer is stored exactly as the reader returns it. Codes 18, 19 and
                // 22 all target OdataEntityHolder, each under a different key.
                Integer id = ((ValueReader) input).readInteger();
                idHolder.backingStore.set(id, "id");
                break;
            case 20:
                UserReferenceRecord applicationAuthenticationMethodConfiguration = (UserReferenceRecord) target;
                UserIdentity userIdParseNodeId = (UserIdentity) ((ValueReader) input).readObject(new UserIdentityFactory(1));
                // The parsed identity is stored under "user".
                applicationAuthenticationMethodConfiguration.backingStore.set(userIdParseNodeId, "user");
                break;
            case 21:
                AppIdReport createdReport = (AppIdReport) target;
                OffsetDateTime createdDateTime = ((ValueReader) input).readOffsetDateTime();
                createdReport.backingStore.set(createdDateTime, "createdDateTime");
                break;
            case 22:
                OdataEntityHolder confidenceHolder = (OdataEntityHolder) target;
                MatchStrictness matchConfidenceLevel = (MatchStrictness) ((ValueReader) input).readEnum(new EnumValueParser(12));
                confidenceHolder.backingStore.set(matchConfidenceLevel, "matchConfidenceLevel");
                break;
            case 23:
                ModelVariant o = (ModelVariant) target;
                // The boxed Long is stored under "saasAppId".
                Long saASAppIdParseNodeId = ((ValueReader) input).readLong();
                o.backingStore.set(saASAppIdParseNodeId, "saasAppId");
                break;
            case 24:
                CustomRulesConfiguration customNetworkRuleConfiguration = (CustomRulesConfiguration) target;
                List customRulesParseNodeId = ((ValueReader) input).readObjectList(new PasswordCredentialMapper(24));
                // The key is "enabledCustomRules", so a list read here is found under that name
                // and not "customRules".
                customNetworkRuleConfiguration.backingStore.set(customRulesParseNodeId, "enabledCustomRules");
                break;
            case 25:
                NicEvidence evidence = (NicEvidence) target;
                String deviceName = ((ValueReader) input).readString();
                evidence.backingStore.set(deviceName, "deviceName");
                break;
            case 26:
                BlackAndWhitePageReport subscribeOperationConfiguration = (BlackAndWhitePageReport) target;
                String provisioningPolicyName = ((ValueReader) input).readString();
                subscribeOperationConfiguration.backingStore.set(provisioningPolicyName, "provisioningPolicyName");
                break;
            case 27:
                UserPrincipalRecord userPrincipalRecord = (UserPrincipalRecord) target;
                String userPrincipalName = ((ValueReader) input).readString();
                userPrincipalRecord.backingStore.set(userPrincipalName, "userPrincipalName");
                break;
            case 28:
                ActivityHolder2 activityHolder = (ActivityHolder2) target;
                String correlationId = ((ValueReader) input).readString();
                activityHolder.backingStore.set(correlationId, "correlationId");
                break;
            default:
                // Codes 6 and 17 both write "tenantId", and codes 13 and 21 both target
                // AppIdReport, but on different keys.
                SessionHolder sessionHolder = (SessionHolder) target;
                LocalDate endDate = ((ValueReader) input).readLocalDate();
                sessionHolder.backingStore.set(endDate, "endDate");
                break;
        }
    }
}
