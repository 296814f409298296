/*
 * Maps wire strings to enum constants for one of many enum types, chosen by an integer fixed at
 * construction, and also acts as an animation listener that moves a view sideways. parseEnumValue
 * first branches on that integer to pick the enum type, then compares the string exactly against
 * that type's names, and returns null when nothing matches. The two static helpers build an
 * exception and throw it through rethrow, so neither has to declare a throws clause, whatever the
 * exception's kind. The animation callback ignores the stored integer and only copies the
 * animator's current value onto the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.microsoft.identity.common.java.exception.ClientException;

import java.util.Objects;

/**
 * One instance can serve as both a ValueParser and an AnimationUpdateListener. The two roles share
 * no state except the immutable ordinal, and only the parser reads it.
 */
public final class EnumParser implements ValueParser, AnimationUpdateListener {
    /**
     * Selects the enum type that parseEnumValue resolves against. Ordinals 1 to 3, 5 to 22 and 25
     * to 28 each have their own branch. Every other value, including 0, 4, 23, 24 and negatives,
     * falls into the SecurityLevel branch.
     */
    public final int ordinal;

    /**
     * No range check is made, so an unlisted ordinal is accepted here and only shows up later as
     * the SecurityLevel fallback; the parser holds no other state, so its behavior is fixed once
     * constructed.
     */
    public EnumParser(final int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Always ends by throwing and never returns normally. The message embeds value by string
     * concatenation, so a null value appears as the text null, and cause is attached as the
     * exception's cause.
     */
    public static void throwMalformedNumber(final Object value, final JsonParser p, final Exception cause) {
        // The exception is thrown and caught at once so it can leave through rethrow. The catch
        // takes every Throwable, including one raised while building the exception, and sends it
        // on unchanged.
        try {
            throw new JsonDeserializeException(
                    p,
                    "Malformed numeric value (" + value + ")",
                    cause
            );
        } catch (Throwable $ex) {
            // rethrow never returns, so this throw only serves the compiler's flow analysis; the
            // exception actually escapes from inside rethrow.
            throw rethrow($ex);
        }
    }

    /**
     * Follows the same pattern as throwMalformedNumber: it builds a ClientException from the code,
     * message and cause, then always throws it via rethrow, so callers need not declare or catch
     * it.
     */
    public static void throwClientException(final String errorCode, final String errorMessage, final Throwable cause) {
        try {
            throw new ClientException(errorCode, errorMessage, cause);
        } catch (Throwable $ex) {
            throw rethrow($ex);
        }
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animator, final View view) {
        // The animated value must be a Float, as a float-valued animator produces. Any other type
        // fails the cast with ClassCastException, and a null value fails when unboxed.
        view.setTranslationX(
                (Float) animator.getAnimatedValue()
        );
    }

    /**
     * Resolves a string in two steps: the outer switch on ordinal picks the enum type, and the
     * inner string switch compares with equals, so matching is exact and case-sensitive. An
     * unmatched string yields null rather than an exception, so callers must handle null, and a
     * null enumValue makes the string switch throw NullPointerException. For example, ordinal 8
     * with "group" gives RecipientType.Group, while "Group" gives null.
     */
    @Override
    public Enum parseEnumValue(final String enumValue) {
        switch (this.ordinal) {
            // Several families share names such as unknownFutureValue or none, and only the
            // ordinal decides which type's constant comes back: "none" gives SharingScope.None
            // under 3 but Sentiment.None under 9.
            case 1:
                switch (enumValue) {
                    case "activated":
                        return AppDeploymentStatus.Activated;
                    case "assignmentPending":
                        return AppDeploymentStatus.AssignmentPending;
                    case "assignmentFailed":
                        return AppDeploymentStatus.AssignmentFailed;
                    case "updatePending":
                        return AppDeploymentStatus.UpdatePending;
                    case "updateFailed":
                        return AppDeploymentStatus.UpdateFailed;
                    case "unknownFutureValue":
                        return AppDeploymentStatus.UnknownFutureValue;
                    // Each inner default returns right away, so no branch falls through into the
                    // next ordinal's cases.
                    default:
                        return null;
                }
            // Unlike most branches, these names are capitalized, so a lower-case "disposition"
            // returns null.
            case 2:
                switch (enumValue) {
                    case "EscrowBehavior":
                        return DataProperty.EscrowBehavior;
                    case "Disposition":
                        return DataProperty.Disposition;
                    case "IsCustomerDefined":
                        return DataProperty.IsCustomerDefined;
                    case "ExcludeFromReporting":
                        return DataProperty.ExcludeFromReporting;
                    case "DisableMonitoringForChanges":
                        return DataProperty.DisableMonitoringForChanges;
                    case "OriginalJoiningProperty":
                        return DataProperty.OriginalJoiningProperty;
                    case "Unsynchronized":
                        return DataProperty.Unsynchronized;
                    default:
                        return null;
                }
            case 3:
                switch (enumValue) {
                    case "none":
                        return SharingScope.None;
                    case "all":
                        return SharingScope.All;
                    case "unknownFutureValue":
                        return SharingScope.UnknownFutureValue;
                    default:
                        return null;
                }
            // There is no case 4, so ordinal 4 skips to the SecurityLevel default at the bottom.
            case 5:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return Severity.UnknownFutureValue;
                    case "unknown":
                        return Severity.Unknown;
                    case "low":
                        return Severity.Low;
                    case "medium":
                        return Severity.Medium;
                    case "high":
                        return Severity.High;
                    default:
                        return null;
                }
            // In this branch each string is the constant's name with its first letter lowered, as
            // notAllowedByPolicy maps to NotAllowedByPolicy; any other spelling returns null.
            case 6:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return SmsAuthStatus.UnknownFutureValue;
                    case "notEnabled":
                        return SmsAuthStatus.NotEnabled;
                    case "notAllowedByPolicy":
                        return SmsAuthStatus.NotAllowedByPolicy;
                    case "notConfigured":
                        return SmsAuthStatus.NotConfigured;
                    case "notSupported":
                        return SmsAuthStatus.NotSupported;
                    case "phoneNumberNotUnique":
                        return SmsAuthStatus.PhoneNumberNotUnique;
                    case "ready":
                        return SmsAuthStatus.Ready;
                    default:
                        return null;
                }
            case 7:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return DuplexMode.UnknownFutureValue;
                    case "oneSided":
                        return DuplexMode.OneSided;
                    case "flipOnLongEdge":
                        return DuplexMode.FlipOnLongEdge;
                    case "flipOnShortEdge":
                        return DuplexMode.FlipOnShortEdge;
                    default:
                        return null;
                }
            case 8:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return RecipientType.UnknownFutureValue;
                    case "group":
                        return RecipientType.Group;
                    case "direct":
                        return RecipientType.Direct;
                    default:
                        return null;
                }
            case 9:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return Sentiment.UnknownFutureValue;
                    case "pleasant":
                        return Sentiment.Pleasant;
                    case "neutral":
                        return Sentiment.Neutral;
                    case "unpleasant":
                        return Sentiment.Unpleasant;
                    case "veryUnpleasant":
                        return Sentiment.VeryUnpleasant;
                    case "veryPleasant":
                        return Sentiment.VeryPleasant;
                    case "notDetected":
                        return Sentiment.NotDetected;
                    case "none":
                        return Sentiment.None;
                    default:
                        return null;
                }
            case 10:
                switch (enumValue) {
                    case "url":
                        return LinkType.Url;
                    case "unknownFutureValue":
                        return LinkType.UnknownFutureValue;
                    default:
                        return null;
                }
            case 11:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return ReportGranularity.UnknownFutureValue;
                    case "standard":
                        return ReportGranularity.Standard;
                    case "bulk":
                        return ReportGranularity.Bulk;
                    case "granular":
                        return ReportGranularity.Granular;
                    default:
                        return null;
                }
            case 12:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return SyncMode2.UnknownFutureValue;
                    case "notDefined":
                        return SyncMode2.NotDefined;
                    case "nearRealtime":
                        return SyncMode2.NearRealtime;
                    case "realtime":
                        return SyncMode2.Realtime;
                    case "offline":
                        return SyncMode2.Offline;
                    default:
                        return null;
                }
            case 13:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return ActorRole.UnknownFutureValue;
                    case "manager":
                        return ActorRole.Manager;
                    case "sender":
                        return ActorRole.Sender;
                    case "recipient":
                        return ActorRole.Recipient;
                    case "system":
                        return ActorRole.System;
                    default:
                        return null;
                }
            case 14:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return ProviderType.UnknownFutureValue;
                    case "microsoft":
                        return ProviderType.Microsoft;
                    case "thirdParty":
                        return ProviderType.ThirdParty;
                    case "customer":
                        return ProviderType.Customer;
                    default:
                        return null;
                }
            case 15:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return ProtectionState.UnknownFutureValue;
                    case "enabled":
                        return ProtectionState.Enabled;
                    case "protectionChangeLocked":
                        return ProtectionState.ProtectionChangeLocked;
                    case "restoreLocked":
                        return ProtectionState.RestoreLocked;
                    case "disabled":
                        return ProtectionState.Disabled;
                    default:
                        return null;
                }
            // This is the largest family. Names that differ only by a suffix, such as
            // maliciousIPAddress and maliciousIPAddressValidCredentialsBlockedIP, are separate
            // exact matches, so a prefix alone never matches.
            case 16:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return RiskDetail.UnknownFutureValue;
                    case "adminConfirmedUserCompromised":
                        return RiskDetail.AdminConfirmedUserCompromised;
                    case "mcasImpossibleTravel":
                        return RiskDetail.McasImpossibleTravel;
                    case "mcasSuspiciousInboxManipulationRules":
                        return RiskDetail.McasSuspiciousInboxManipulationRules;
                    case "investigationsThreatIntelligence":
                        return RiskDetail.InvestigationsThreatIntelligence;
                    case "investigationsThreatIntelligenceSigninLinked":
                        return RiskDetail.InvestigationsThreatIntelligenceSigninLinked;
                    case "maliciousIPAddressValidCredentialsBlockedIP":
                        return RiskDetail.MaliciousIPAddressValidCredentialsBlockedIP;
                    case "maliciousIPAddress":
                        return RiskDetail.MaliciousIPAddress;
                    case "suspiciousIPAddress":
                        return RiskDetail.SuspiciousIPAddress;
                    case "leakedCredentials":
                        return RiskDetail.LeakedCredentials;
                    case "generic":
                        return RiskDetail.Generic;
                    case "unfamiliarFeatures":
                        return RiskDetail.UnfamiliarFeatures;
                    case "malwareInfectedIPAddress":
                        return RiskDetail.MalwareInfectedIPAddress;
                    case "unlikelyTravel":
                        return RiskDetail.UnlikelyTravel;
                    case "anonymizedIPAddress":
                        return RiskDetail.AnonymizedIPAddress;
                    default:
                        return null;
                }
            // Only these two unit names are recognized; any other name, such as minutes, yields
            // null.
            case 17:
                switch (enumValue) {
                    case "days":
                        return TimeUnit2.Days;
                    case "hours":
                        return TimeUnit2.Hours;
                    default:
                        return null;
                }
            case 18:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return OperationStatus.UnknownFutureValue;
                    case "running":
                        return OperationStatus.Running;
                    case "succeeded":
                        return OperationStatus.Succeeded;
                    case "failed":
                        return OperationStatus.Failed;
                    case "skipped":
                        return OperationStatus.Skipped;
                    case "unknown":
                        return OperationStatus.Unknown;
                    default:
                        return null;
                }
            // These names are capitalized again: "Paused" matches, but "paused" does not.
            case 19:
                switch (enumValue) {
                    case "Active":
                        return ItemState.Active;
                    case "Paused":
                        return ItemState.Paused;
                    case "Disabled":
                        return ItemState.Disabled;
                    default:
                        return null;
                }
            case 20:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return BotType.UnknownFutureValue;
                    case "bot":
                        return BotType.Bot;
                    case "tenantBot":
                        return BotType.TenantBot;
                    case "office365Connector":
                        return BotType.Office365Connector;
                    case "outgoingWebhook":
                        return BotType.OutgoingWebhook;
                    case "aadApplication":
                        return BotType.AadApplication;
                    default:
                        return null;
                }
            case 21:
                switch (enumValue) {
                    case "block":
                        return BlockAction.Block;
                    case "unblock":
                        return BlockAction.Unblock;
                    default:
                        return null;
                }
            case 22:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return InitiatorType.UnknownFutureValue;
                    case "user":
                        return InitiatorType.User;
                    case "admin":
                        return InitiatorType.Admin;
                    case "system":
                        return InitiatorType.System;
                    default:
                        return null;
                }
            // Ordinals 23 and 24 have no branch and, like 4, reach the SecurityLevel default.
            case 25:
                switch (enumValue) {
                    case "none":
                        return DomainScope.None;
                    case "all":
                        return DomainScope.All;
                    case "allManaged":
                        return DomainScope.AllManaged;
                    case "allFederated":
                        return DomainScope.AllFederated;
                    case "enumerated":
                        return DomainScope.Enumerated;
                    case "allManagedAndEnumeratedFederated":
                        return DomainScope.AllManagedAndEnumeratedFederated;
                    case "unknownFutureValue":
                        return DomainScope.UnknownFutureValue;
                    default:
                        return null;
                }
            case 26:
                switch (enumValue) {
                    case "unknownFutureValue":
                        return RegistrationStatus.UnknownFutureValue;
                    case "registered":
                        return RegistrationStatus.Registered;
                    case "canceled":
                        return RegistrationStatus.Canceled;
                    case "pendingApproval":
                        return RegistrationStatus.PendingApproval;
                    case "rejectedByOrganizer":
                        return RegistrationStatus.RejectedByOrganizer;
                    case "waitlisted":
                        return RegistrationStatus.Waitlisted;
                    default:
                        return null;
                }
            case 27:
                switch (enumValue) {
                    case "exists":
                        return RegistryCheckType.Exists;
                    case "doesNotExist":
                        return RegistryCheckType.DoesNotExist;
                    case "string":
                        return RegistryCheckType.String;
                    case "integer":
                        return RegistryCheckType.Integer;
                    case "version":
                        return RegistryCheckType.Version;
                    case "notConfigured":
                        return RegistryCheckType.NotConfigured;
                    default:
                        return null;
                }
            case 28:
                switch (enumValue) {
                    case "detection":
                        return RuleType.Detection;
                    case "requirement":
                        return RuleType.Requirement;
                    default:
                        return null;
                }
            // Catches every ordinal without its own case, including 0, 4, 23, 24, negatives and
            // anything above 28. For example, new EnumParser(99) with "strict" returns
            // SecurityLevel.Strict.
            default:
                switch (enumValue) {
                    case "userDefined":
                        return SecurityLevel.UserDefined;
                    case "moderate":
                        return SecurityLevel.Moderate;
                    case "strict":
                        return SecurityLevel.Strict;
                    default:
                        return null;
                }
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is. Because T is inferred as an unchecked type at each call site, the compiler
        // demands no throws clause there. The RuntimeException return type lets callers write
        // throw rethrow(x), so the compiler sees that path end.
        throw (T) thrown;
    }
}
