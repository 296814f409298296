/*
 * Maps a wire string to an enum constant, with the enum type fixed by the kind passed to the
 * constructor. parseEnum switches first on kind and then on the exact, case-sensitive text. It
 * returns the matching constant, or null when nothing matches. Kinds without their own case, such
 * as 8 and 17, fall to the default table. construct ignores kind and returns a new empty
 * ArrayDeque, and the two static helpers do nothing but throw the named exception with the given
 * message.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * One instance serves both interfaces, and it holds no state besides the final kind field.
 */
public final class EnumValueParser implements EnumLookup2, EnumLookup {
    /**
     * Selects the lookup table in parseEnum. Values 1 to 7, 9 to 16 and 18 to 28 have their own
     * tables; every other value, zero and negatives included, uses the default table.
     */
    public final int kind;

    public EnumValueParser(int kind) {
        this.kind = kind;
    }

    /**
     * Never returns normally; the message is handed unchanged to the new exception.
     */
    public static void throwIndexOutOfBounds(String msg) {
        throw new IndexOutOfBoundsException(msg);
    }

    /**
     * Like the helper above, it always throws and passes the message through unchanged.
     */
    public static void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }

    /**
     * Returns the raw Enum type, so the caller must cast to the enum its kind selects. A null str
     * throws NullPointerException from the inner String switch, since Java string switches call
     * hashCode on the value.
     */
    @Override // unnamed.EnumLookup2
    public Enum parseEnum(String str) {
        switch (this.kind) {
            // Three publish states. Matching is exact, so "Published" with a capital letter
            // returns null.
            case 1:
                switch (str) {
                    case "unknownFutureValue": return PublishState.UnknownFutureValue;
                    case "published": return PublishState.Published;
                    case "unpublished": return PublishState.Unpublished;
                    default: return null;
                }
            // The text active also appears in kind 19, where it yields a ReleaseStatus instead;
            // the kind alone decides which enum comes back.
            case 2:
                switch (str) {
                    case "active": return AssignmentType.Active;
                    case "unknownFutureValue": return AssignmentType.UnknownFutureValue;
                    case "delegated": return AssignmentType.Delegated;
                    case "eligible": return AssignmentType.Eligible;
                    case "application": return AssignmentType.Application;
                    default: return null;
                }
            // Four provider spellings, each accepted only in the exact camel-case form shown.
            case 3:
                switch (str) {
                    case "entraID": return IdentityProvider.EntraID;
                    case "unknownFutureValue": return IdentityProvider.UnknownFutureValue;
                    case "activeDirectory": return IdentityProvider.ActiveDirectory;
                    case "okta": return IdentityProvider.Okta;
                    default: return null;
                }
            // Severity keeps unknown and unknownFutureValue apart and returns a different constant
            // for each.
            case 4:
                switch (str) {
                    case "medium": return Severity.Medium;
                    case "unknownFutureValue": return Severity.UnknownFutureValue;
                    case "unknown": return Severity.Unknown;
                    case "low": return Severity.Low;
                    case "high": return Severity.High;
                    case "informational": return Severity.Informational;
                    default: return null;
                }
            // Here none returns MfaRequirement.None, while the same text under kind 27 returns
            // PageLayout.None.
            case 5:
                switch (str) {
                    case "unknownFutureValue": return MfaRequirement.UnknownFutureValue;
                    case "mfa": return MfaRequirement.Mfa;
                    case "none": return MfaRequirement.None;
                    default: return null;
                }
            // Here text maps to QuestionType.Text, but under kind 23 the same text maps to
            // ContentType.Text.
            case 6:
                switch (str) {
                    case "unknownFutureValue": return QuestionType.UnknownFutureValue;
                    case "radioButton": return QuestionType.RadioButton;
                    case "text": return QuestionType.Text;
                    default: return null;
                }
            // Only restrictedToOrganization, unrestricted and unknownFutureValue match; any other
            // sharing setting returns null.
            case 7:
                switch (str) {
                    case "restrictedToOrganization": return SharingRestriction.RestrictedToOrganization;
                    case "unknownFutureValue": return SharingRestriction.UnknownFutureValue;
                    case "unrestricted": return SharingRestriction.Unrestricted;
                    default: return null;
                }
            // Kind 8 has no case and so reaches the default table. Call states start here with
            // kind 9, which accepts ten spellings.
            case 9:
                switch (str) {
                    case "transferring": return CallState.Transferring;
                    case "terminating": return CallState.Terminating;
                    case "establishing": return CallState.Establishing;
                    case "terminated": return CallState.Terminated;
                    case "unknownFutureValue": return CallState.UnknownFutureValue;
                    case "transferAccepted": return CallState.TransferAccepted;
                    case "hold": return CallState.Hold;
                    case "established": return CallState.Established;
                    case "incoming": return CallState.Incoming;
                    case "redirecting": return CallState.Redirecting;
                    default: return null;
                }
            // As in kind 4, unknown and unknownFutureValue give distinct CallType constants.
            case 10:
                switch (str) {
                    case "groupCall": return CallType.GroupCall;
                    case "unknownFutureValue": return CallType.UnknownFutureValue;
                    case "unknown": return CallType.Unknown;
                    case "peerToPeer": return CallType.PeerToPeer;
                    default: return null;
                }
            // Four reaction event spellings. The undefined action has its own string,
            // actionUndefined, which is separate from unknownFutureValue.
            case 11:
                switch (str) {
                    case "reactionAdded": return ReactionEventType.ReactionAdded;
                    case "reactionRemoved": return ReactionEventType.ReactionRemoved;
                    case "unknownFutureValue": return ReactionEventType.UnknownFutureValue;
                    case "actionUndefined": return ReactionEventType.ActionUndefined;
                    default: return null;
                }
            // Three strictness levels. Lookup compares the whole string, so a prefix such as exac
            // returns null.
            case 12:
                switch (str) {
                    case "unknownFutureValue": return MatchStrictness.UnknownFutureValue;
                    case "exact": return MatchStrictness.Exact;
                    case "relaxed": return MatchStrictness.Relaxed;
                    default: return null;
                }
            // The smallest table: only two strings match, and every other input returns null.
            case 13:
                switch (str) {
                    case "unknownFutureValue": return DeviceType.UnknownFutureValue;
                    case "cloudPC": return DeviceType.CloudPC;
                    default: return null;
                }
            // Here failed returns ProcessingStatus.Failed; kind 16 maps the same text to its own
            // Failed constant.
            case 14:
                switch (str) {
                    case "failed": return ProcessingStatus.Failed;
                    case "unknownFutureValue": return ProcessingStatus.UnknownFutureValue;
                    case "pending": return ProcessingStatus.Pending;
                    case "ready": return ProcessingStatus.Ready;
                    default: return null;
                }
            // Unlike most tables, this one has no unknownFutureValue entry, so that string returns
            // null under kind 15.
            case 15:
                switch (str) {
                    case "enabled": return PolicyState.Enabled;
                    case "disabled": return PolicyState.Disabled;
                    case "enabledForReportingButNotEnforced": return PolicyState.EnabledForReportingButNotEnforced;
                    default: return null;
                }
            // Six operation states, with partiallySuccessful as a constant of its own between
            // succeeded and failed.
            case 16:
                switch (str) {
                    case "partiallySuccessful": return OperationStatus2.PartiallySuccessful;
                    case "failed": return OperationStatus2.Failed;
                    case "unknownFutureValue": return OperationStatus2.UnknownFutureValue;
                    case "succeeded": return OperationStatus2.Succeeded;
                    case "notStarted": return OperationStatus2.NotStarted;
                    case "running": return OperationStatus2.Running;
                    default: return null;
                }
            // Kind 17 is skipped and so falls to the default table. This kind-18 table accepts
            // five provider kinds.
            case 18:
                switch (str) {
                    case "external": return ProviderKind.External;
                    case "custom": return ProviderKind.Custom;
                    case "unknownFutureValue": return ProviderKind.UnknownFutureValue;
                    case "shared": return ProviderKind.Shared;
                    case "microsoft": return ProviderKind.Microsoft;
                    default: return null;
                }
            // Here active maps to ReleaseStatus; see kind 2 for the other mapping of the same
            // text.
            case 19:
                switch (str) {
                    case "active": return ReleaseStatus.Active;
                    case "unknownFutureValue": return ReleaseStatus.UnknownFutureValue;
                    case "released": return ReleaseStatus.Released;
                    default: return null;
                }
            // Ten export options, matched one whole string at a time, so two option names joined
            // in one string return null.
            case 20:
                switch (str) {
                    case "htmlTranscripts": return ExportOption.HtmlTranscripts;
                    case "allVersions": return ExportOption.AllVersions;
                    case "linkedFiles": return ExportOption.LinkedFiles;
                    case "cloudNativeHtmlConversion": return ExportOption.CloudNativeHtmlConversion;
                    case "unknownFutureValue": return ExportOption.UnknownFutureValue;
                    case "messageConversationExpansion": return ExportOption.MessageConversationExpansion;
                    case "advancedIndexing": return ExportOption.AdvancedIndexing;
                    case "locationsWithoutHits": return ExportOption.LocationsWithoutHits;
                    case "allItemsInFolder": return ExportOption.AllItemsInFolder;
                    case "listAttachments": return ExportOption.ListAttachments;
                    default: return null;
                }
            // The largest table, with fourteen enrollment spellings. Several differ only by a
            // suffix, and exact matching keeps each one distinct.
            case 21:
                switch (str) {
                    case "windowsBulkAzureDomainJoin": return EnrollmentType.WindowsBulkAzureDomainJoin;
                    case "deviceEnrollmentManager": return EnrollmentType.DeviceEnrollmentManager;
                    case "windowsCoManagement": return EnrollmentType.WindowsCoManagement;
                    case "unknownFutureValue": return EnrollmentType.UnknownFutureValue;
                    case "appleUserEnrollment": return EnrollmentType.AppleUserEnrollment;
                    case "appleBulkWithUser": return EnrollmentType.AppleBulkWithUser;
                    case "appleUserEnrollmentWithServiceAccount": return EnrollmentType.AppleUserEnrollmentWithServiceAccount;
                    case "appleBulkWithoutUser": return EnrollmentType.AppleBulkWithoutUser;
                    case "unknown": return EnrollmentType.Unknown;
                    case "windowsAutoEnrollment": return EnrollmentType.WindowsAutoEnrollment;
                    case "windowsBulkUserless": return EnrollmentType.WindowsBulkUserless;
                    case "userEnrollment": return EnrollmentType.UserEnrollment;
                    case "windowsAzureADJoin": return EnrollmentType.WindowsAzureADJoin;
                    case "windowsAzureADJoinUsingDeviceAuth": return EnrollmentType.WindowsAzureADJoinUsingDeviceAuth;
                    default: return null;
                }
            // Four sensitivity levels and no unknownFutureValue entry, so that text returns null
            // here.
            case 22:
                switch (str) {
                    case "confidential": return Sensitivity.Confidential;
                    case "normal": return Sensitivity.Normal;
                    case "private": return Sensitivity.Private;
                    case "personal": return Sensitivity.Personal;
                    default: return null;
                }
            // Body content type, html or text; kind 6 is the other table that accepts text.
            case 23:
                switch (str) {
                    case "unknownFutureValue": return ContentType.UnknownFutureValue;
                    case "html": return ContentType.Html;
                    case "text": return ContentType.Text;
                    default: return null;
                }
            // Four detection outcomes, one of which is unknownFutureValue.
            case 24:
                switch (str) {
                    case "unknownFutureValue": return DetectionStatus.UnknownFutureValue;
                    case "prevented": return DetectionStatus.Prevented;
                    case "blocked": return DetectionStatus.Blocked;
                    case "detected": return DetectionStatus.Detected;
                    default: return null;
                }
            // Four scope levels. Plain words such as global and system match only in lowercase.
            case 25:
                switch (str) {
                    case "siteCollection": return GroupScope.SiteCollection;
                    case "global": return GroupScope.Global;
                    case "unknownFutureValue": return GroupScope.UnknownFutureValue;
                    case "system": return GroupScope.System;
                    default: return null;
                }
            // Four alert states, each accepted only in its lowercase spelling.
            case 26:
                switch (str) {
                    case "closed": return AlertState.Closed;
                    case "unknownFutureValue": return AlertState.UnknownFutureValue;
                    case "suppressed": return AlertState.Suppressed;
                    case "open": return AlertState.Open;
                    default: return null;
                }
            // Eight layouts, including none, which here yields PageLayout.None; see kind 5 for the
            // other mapping of none.
            case 27:
                switch (str) {
                    case "fullWidth": return PageLayout.FullWidth;
                    case "unknownFutureValue": return PageLayout.UnknownFutureValue;
                    case "threeColumns": return PageLayout.ThreeColumns;
                    case "none": return PageLayout.None;
                    case "oneThirdRightColumn": return PageLayout.OneThirdRightColumn;
                    case "twoColumns": return PageLayout.TwoColumns;
                    case "oneColumn": return PageLayout.OneColumn;
                    case "oneThirdLeftColumn": return PageLayout.OneThirdLeftColumn;
                    default: return null;
                }
            // The text custom also appears in kind 18; here it returns ComplianceType.Custom.
            case 28:
                switch (str) {
                    case "custom": return ComplianceType.Custom;
                    case "unknownFutureValue": return ComplianceType.UnknownFutureValue;
                    case "required": return ComplianceType.Required;
                    case "builtIn": return ComplianceType.BuiltIn;
                    default: return null;
                }
            // Reached by kinds 8 and 17, by 0, by any value above 28 and by any negative value.
            // JobStatus has no unknownFutureValue entry, so that string returns null on this path.
            default:
                switch (str) {
                    case "partial": return JobStatus.Partial;
                    case "pending": return JobStatus.Pending;
                    case "complete": return JobStatus.Complete;
                    case "unknown": return JobStatus.Unknown;
                    case "error": return JobStatus.Error;
                    default: return null;
                }
        }
    }

    /**
     * Ignores kind: every call returns a new, empty ArrayDeque.
     */
    @Override // unnamed.EnumLookup
    public Object construct() {
        return new ArrayDeque();
    }
}
