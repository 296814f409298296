/*
 * Maps service wire strings to enum constants, and also answers query-delimiter checks. The kind
 * value, fixed at construction, chooses which enum parseEnum targets. Each branch of parseEnum
 * first rejects null, then matches the exact, case-sensitive string to a slot number, then turns
 * that slot into a constant; any unmatched string returns null. Two static helpers build a message
 * from a prefix plus an object and always throw, one as FileNotFoundException and one as
 * WrappedException carrying a cause.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.util.Objects;

public final class EnumValueParser2 implements EnumLookup2, DelimiterMatcher {
/**
 * Selects the target enum in parseEnum. Values 0, 1, 2, 4, 5, 8, 9, 10 and 11 have their own
 * branches, and every other value, including 3, 6 and 7, parses DeviceThreatState.
 */
public final int kind;

public EnumValueParser2(int i) {
this.kind = i;
}

/**
 * Never returns normally. The message is str followed by String.valueOf(obj), so a null obj puts
 * the text "null" after the prefix. A null str throws NullPointerException from concat instead.
 */
public static void throwFileNotFound(Object obj, String str) throws FileNotFoundException {
String concat = str.concat(String.valueOf(obj));
throw new FileNotFoundException(concat);
}

/**
 * Appends obj to the caller's builder, so sb is changed even though the call always ends by
 * throwing. The thrown WrappedException carries the full builder text and th as its cause.
 */
public static void appendAndThrow(StringBuilder sb, Object obj, Throwable th) {
sb.append(obj);
String message = sb.toString();
throw new WrappedException(message, th);
}

/**
 * True only for '&' and '=', which separate pairs and split keys from values in a query string.
 * Every other char, including '?', returns false.
 */
@Override // unnamed.DelimiterMatcher
public boolean isQueryDelimiter(char c) {
return c == '&' || c == '=';
}

/**
 * Two-step lookup: a string switch yields a slot, then a second switch turns the slot into a
 * constant. Adding a value therefore means editing both switches with the same slot number.
 * Example: kind 9 with "time" gives slot 10 and returns PolicyEvaluationReason.Time, while "Time"
 * gives -1 and returns null.
 */
@Override // unnamed.EnumLookup2
public Enum parseEnum(String str) {
int i = this.kind;
// position of the matched value in the enum list, -1 when nothing matches
int index;
switch (i) {
    case 0:
        // Kind 0 targets ActionSource. A null string throws NullPointerException here rather than
        // reaching the default. "recommended" takes slot 3 and returns Recommended.
        Objects.requireNonNull(str);
        switch (str) {
            case "manual":
                index = 0;
                break;
            case "unknownFutureValue":
                index = 1;
                break;
            case "none":
                index = 2;
                break;
            case "recommended":
                index = 3;
                break;
            case "automatic":
                index = 4;
                break;
            default:
                index = -1;
                break;
        }
        // Slot -1 from an unmatched string lands in default and returns null, so callers must
        // handle null for values this table does not know.
        return switch (index) {
            case 0 -> ActionSource.Manual;
            case 1 -> ActionSource.UnknownFutureValue;
            case 2 -> ActionSource.None;
            case 3 -> ActionSource.Recommended;
            case 4 -> ActionSource.Automatic;
            default -> null;
        };
    case 1:
        // Kind 1 targets AuthenticationRequirement, which has three accepted strings.
        // "primaryAndSecondaryAuthentication" takes slot 1. Near-matches such as
        // "primaryAuthentication" match nothing and yield null.
        Objects.requireNonNull(str);
        switch (str) {
            case "unknownFutureValue":
                index = 0;
                break;
            case "primaryAndSecondaryAuthentication":
                index = 1;
                break;
            case "secondaryAuthentication":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> AuthenticationRequirement.UnknownFutureValue;
            case 1 -> AuthenticationRequirement.PrimaryAndSecondaryAuthentication;
            case 2 -> AuthenticationRequirement.SecondaryAuthentication;
            default -> null;
        };
    case 2:
        // Kind 2 targets CaseStage, which has eight stages. "contentReview" takes slot 3 and
        // returns ContentReview. A differently cased "caseresolved" matches no case and returns
        // null.
        Objects.requireNonNull(str);
        switch (str) {
            case "caseResolved":
                index = 0;
                break;
            case "contentDeletion":
                index = 1;
                break;
            case "unknownFutureValue":
                index = 2;
                break;
            case "contentReview":
                index = 3;
                break;
            case "contentEstimate":
                index = 4;
                break;
            case "contentRetrieval":
                index = 5;
                break;
            case "approval":
                index = 6;
                break;
            case "generateReport":
                index = 7;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> CaseStage.CaseResolved;
            case 1 -> CaseStage.ContentDeletion;
            case 2 -> CaseStage.UnknownFutureValue;
            case 3 -> CaseStage.ContentReview;
            case 4 -> CaseStage.ContentEstimate;
            case 5 -> CaseStage.ContentRetrieval;
            case 6 -> CaseStage.Approval;
            case 7 -> CaseStage.GenerateReport;
            default -> null;
        };
    case 4:
        // Kind 4 targets AccountUserType, which has seven values. "unknown" and
        // "unknownFutureValue" are distinct entries: "unknown" maps to slot 2 and Unknown, and
        // "unknownFutureValue" maps to slot 0.
        Objects.requireNonNull(str);
        switch (str) {
            case "unknownFutureValue":
                index = 0;
                break;
            case "resourceAccount":
                index = 1;
                break;
            case "unknown":
                index = 2;
                break;
            case "user":
                index = 3;
                break;
            case "sfbOnPremUser":
                index = 4;
                break;
            case "guest":
                index = 5;
                break;
            case "ineligibleUser":
                index = 6;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> AccountUserType.UnknownFutureValue;
            case 1 -> AccountUserType.ResourceAccount;
            case 2 -> AccountUserType.Unknown;
            case 3 -> AccountUserType.User;
            case 4 -> AccountUserType.SfbOnPremUser;
            case 5 -> AccountUserType.Guest;
            case 6 -> AccountUserType.IneligibleUser;
            default -> null;
        };
    case 5:
        // Kind 5 targets SubmissionContentType and accepts only "url", "file" and "mail". It has
        // no unknownFutureValue entry, so any other string returns null like any other miss.
        Objects.requireNonNull(str);
        switch (str) {
            case "url":
                index = 0;
                break;
            case "file":
                index = 1;
                break;
            case "mail":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> SubmissionContentType.Url;
            case 1 -> SubmissionContentType.File;
            case 2 -> SubmissionContentType.Mail;
            default -> null;
        };
    case 8:
        // Kind 8 targets DataSourceContainerType. "site" gives slot 1 and Site; "mailbox" gives
        // slot 2 and Mailbox.
        Objects.requireNonNull(str);
        switch (str) {
            case "unknownFutureValue":
                index = 0;
                break;
            case "site":
                index = 1;
                break;
            case "mailbox":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> DataSourceContainerType.UnknownFutureValue;
            case 1 -> DataSourceContainerType.Site;
            case 2 -> DataSourceContainerType.Mailbox;
            default -> null;
        };
    case 9:
        // Kind 9 targets PolicyEvaluationReason, the largest table, with 21 strings in slots 0 to
        // 20. Example: "authenticationFlow" takes slot 19 and returns AuthenticationFlow. "users"
        // (slot 11) and "userRisk" (slot 9) are separate values, so neither matches the other.
        Objects.requireNonNull(str);
        switch (str) {
            case "notEnoughInformation":
                index = 0;
                break;
            case "signInRisk":
                index = 1;
                break;
            case "insiderRisk":
                index = 2;
                break;
            case "invalidCondition":
                index = 3;
                break;
            case "userActions":
                index = 4;
                break;
            case "invalidPolicy":
                index = 5;
                break;
            case "notSet":
                index = 6;
                break;
            case "unknownFutureValue":
                index = 7;
                break;
            case "policyNotEnabled":
                index = 8;
                break;
            case "userRisk":
                index = 9;
                break;
            case "time":
                index = 10;
                break;
            case "users":
                index = 11;
                break;
            case "authenticationContext":
                index = 12;
                break;
            case "workloadIdentities":
                index = 13;
                break;
            case "emptyPolicy":
                index = 14;
                break;
            case "clientApps":
                index = 15;
                break;
            case "application":
                index = 16;
                break;
            case "devices":
                index = 17;
                break;
            case "devicePlatform":
                index = 18;
                break;
            case "authenticationFlow":
                index = 19;
                break;
            case "location":
                index = 20;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> PolicyEvaluationReason.NotEnoughInformation;
            case 1 -> PolicyEvaluationReason.SignInRisk;
            case 2 -> PolicyEvaluationReason.InsiderRisk;
            case 3 -> PolicyEvaluationReason.InvalidCondition;
            case 4 -> PolicyEvaluationReason.UserActions;
            case 5 -> PolicyEvaluationReason.InvalidPolicy;
            case 6 -> PolicyEvaluationReason.NotSet;
            case 7 -> PolicyEvaluationReason.UnknownFutureValue;
            case 8 -> PolicyEvaluationReason.PolicyNotEnabled;
            case 9 -> PolicyEvaluationReason.UserRisk;
            case 10 -> PolicyEvaluationReason.Time;
            case 11 -> PolicyEvaluationReason.Users;
            case 12 -> PolicyEvaluationReason.AuthenticationContext;
            case 13 -> PolicyEvaluationReason.WorkloadIdentities;
            case 14 -> PolicyEvaluationReason.EmptyPolicy;
            case 15 -> PolicyEvaluationReason.ClientApps;
            case 16 -> PolicyEvaluationReason.Application;
            case 17 -> PolicyEvaluationReason.Devices;
            case 18 -> PolicyEvaluationReason.DevicePlatform;
            case 19 -> PolicyEvaluationReason.AuthenticationFlow;
            case 20 -> PolicyEvaluationReason.Location;
            default -> null;
        };
    case 10:
        // Kind 10 targets SettingValueType, keyed by type names such as "integer" (slot 6) and
        // "dateTime" (slot 5). "int" or "Integer" return null.
        Objects.requireNonNull(str);
        switch (str) {
            case "string":
                index = 0;
                break;
            case "notConfigured":
                index = 1;
                break;
            case "boolean":
                index = 2;
                break;
            case "float":
                index = 3;
                break;
            case "version":
                index = 4;
                break;
            case "dateTime":
                index = 5;
                break;
            case "integer":
                index = 6;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> SettingValueType.String;
            case 1 -> SettingValueType.NotConfigured;
            case 2 -> SettingValueType.Boolean;
            case 3 -> SettingValueType.Float;
            case 4 -> SettingValueType.Version;
            case 5 -> SettingValueType.DateTime;
            case 6 -> SettingValueType.Integer;
            default -> null;
        };
    case 11:
        // Kind 11 targets EnforcementLevel, which has four levels. "encryptAuditAndBlock" takes
        // slot 2 and returns EncryptAuditAndBlock.
        Objects.requireNonNull(str);
        switch (str) {
            case "encryptAuditAndPrompt":
                index = 0;
                break;
            case "noProtection":
                index = 1;
                break;
            case "encryptAuditAndBlock":
                index = 2;
                break;
            case "encryptAndAuditOnly":
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        return switch (index) {
            case 0 -> EnforcementLevel.EncryptAuditAndPrompt;
            case 1 -> EnforcementLevel.NoProtection;
            case 2 -> EnforcementLevel.EncryptAuditAndBlock;
            case 3 -> EnforcementLevel.EncryptAndAuditOnly;
            default -> null;
        };
    default:
        // Catch-all for every kind without its own branch, including 3, 6, 7, 12 and negatives;
        // all of them parse DeviceThreatState. So "clean" returns Clean for any such kind.
        Objects.requireNonNull(str);
        switch (str) {
            case "manualStepsPending":
                index = 0;
                break;
            case "fullScanPending":
                index = 1;
                break;
            case "rebootPending":
                index = 2;
                break;
            case "clean":
                index = 3;
                break;
            case "offlineScanPending":
                index = 4;
                break;
            case "critical":
                index = 5;
                break;
            default:
                index = -1;
                break;
        }
        // As in the other branches, an unmatched string yields slot -1 and a null result rather
        // than an exception.
        return switch (index) {
            case 0 -> DeviceThreatState.ManualStepsPending;
            case 1 -> DeviceThreatState.FullScanPending;
            case 2 -> DeviceThreatState.RebootPending;
            case 3 -> DeviceThreatState.Clean;
            case 4 -> DeviceThreatState.OfflineScanPending;
            case 5 -> DeviceThreatState.Critical;
            default -> null;
        };
}
}
}
