/*
 * Groups several small callbacks behind one class; a kind number fixed at construction matters
 * only to parseEnum. parseEnum turns an exact, case-sensitive serialized name into a constant of
 * one of 25 enum types, and kind picks the type. invoke with two arguments adds one element to a
 * comma-separated string, and invoke with one argument narrows an element to AbstractDispatcher or
 * null. construct hands off to the shaded Gson ConstructorConstructor. The static helpers
 * failParse and failIllegalState append a value to a prefix and throw; failParse lets a checked
 * ParseException escape without declaring it.
 */
package unnamed;

import com.nimbusds.jose.shaded.gson.internal.ConstructorConstructor;
import com.nimbusds.jose.shaded.gson.internal.ObjectConstructor;

import java.text.ParseException;
import java.util.Objects;

public final class EnumParser2 implements EnumLookup2, 
    FoldOperation, ObjectConstructor, InsetsListener {

    /**
     * Selects the enum type parseEnum resolves, and no other method reads it. Kinds 0 to 9 and 13
     * to 26 have their own branches. Every other value, including 10, 11, 12 and negatives, lands
     * in the default branch and resolves AppProtectionScope names.
     */
    public final int kind;

    /**
     * Any int is accepted. The range is never checked, so an out-of-range kind quietly means
     * AppProtectionScope instead of failing.
     */
    public EnumParser2(int kind) {
        this.kind = kind;
    }

    /**
     * Always throws and never returns. The message is arg1 followed by arg0, so the prefix is the
     * second argument: failParse(42, "unexpected token: ") throws a ParseException with message
     * "unexpected token: 42" and error offset 0.
     */
    public static void failParse(Object arg0, String arg1) {
        // The try block catches the checked ParseException as a Throwable and hands it to rethrow,
        // which lets it leave this method without a throws clause.
        try {
            // StringBuilder.append(Object) goes through String.valueOf, so a null arg0 becomes the
            // text null. A null arg1 makes the StringBuilder constructor throw
            // NullPointerException, and the catch rethrows that instead of a ParseException.
            String str = new StringBuilder(arg1).append(arg0).toString();
            throw new ParseException(str, 0);
        } catch (Throwable throwable) {
            // Callers receive the original exception object, not a wrapper. Because nothing is
            // declared, a direct caller cannot catch ParseException by name without a compile
            // error and must catch a supertype such as Exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Unchecked counterpart of failParse with the same argument order. failIllegalState("x", "bad
     * state: ") throws IllegalStateException with message "bad state: x". No rethrow is needed
     * because the exception is already unchecked.
     */
    public static void failIllegalState(Object arg0, String arg1) {
        throw new IllegalStateException(new StringBuilder(arg1).append(arg0).toString());
    }

    /*
     Maps a serialized name to the constant of the enum type selected by kind; returns null for unknown names.
     */
    @Override
    public Enum parseEnum(String name) {
        // Stays null unless some branch matches. An unknown name, or a name that is valid only for
        // a different kind, reaches the final return as null.
        Enum result = null;
        // Every branch follows the same steps: reject null, match the exact string, then assign a
        // constant. Some names repeat across kinds: medium, low and high appear under kinds 13, 16
        // and 23. The same text therefore yields a constant of a different type depending on kind.
        switch (this.kind) {
            // Kind 0 resolves ItemVisibility. Example: "notVisible" sets index 1, and the second
            // switch assigns ItemVisibility.NotVisible. "NotVisible" with a capital N matches
            // nothing, keeps index -1 and returns null.
            case 0: {
                // Repeated at the top of every branch. A null name throws NullPointerException
                // here instead of being treated as unknown; a switch on a null String would also
                // throw.
                Objects.requireNonNull(name);
                int index;
                // This switch only maps the name to a local index. The index numbers follow the
                // order of the case labels here and mean nothing beyond pairing with the switch
                // below, so both switches must be edited together.
                switch (name) {
                    case "unknownFutureValue":
                        index = 0;
                        break;
                    case "notVisible":
                        index = 1;
                        break;
                    case "visible":
                        index = 2;
                        break;
                    case "default":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }

                // Index -1 has no case, so no constant is assigned and result stays null.
                switch (index) {
                    case 0:
                        result = ItemVisibility.UnknownFutureValue;
                        break;
                    case 1:
                        result = ItemVisibility.NotVisible;
                        break;
                    case 2:
                        result = ItemVisibility.Visible;
                        break;
                    case 3:
                        result = ItemVisibility.Default;
                        break;
                }
                break;
            }
            // Kind 1 resolves IdentityType. Example: "servicePrincipal" gives index 3 and
            // IdentityType.ServicePrincipal. The capitalised "ServicePrincipal" that kind 5
            // accepts gives null here.
            case 1: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "notSpecified":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "user":
                        index = 2;
                        break;
                    case "servicePrincipal":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = IdentityType.NotSpecified;
                        break;
                    case 1:
                        result = IdentityType.UnknownFutureValue;
                        break;
                    case 2:
                        result = IdentityType.User;
                        break;
                    case 3:
                        result = IdentityType.ServicePrincipal;
                        break;
                }
                break;
            }
            // Kind 2 resolves IncidentStatus from five names, and "unknown" and
            // "unknownFutureValue" are separate entries. Example: "new" gives index 4 and
            // IncidentStatus.New.
            case 2: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "inProgress":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "resolved":
                        index = 2;
                        break;
                    case "unknown":
                        index = 3;
                        break;
                    case "new":
                        index = 4;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = IncidentStatus.InProgress;
                        break;
                    case 1:
                        result = IncidentStatus.UnknownFutureValue;
                        break;
                    case 2:
                        result = IncidentStatus.Resolved;
                        break;
                    case 3:
                        result = IncidentStatus.Unknown;
                        break;
                    case 4:
                        result = IncidentStatus.New;
                        break;
                }
                break;
            }
            // Kind 3 resolves ConnectionDirection. Example: "intraOrg" gives index 3 and
            // ConnectionDirection.IntraOrg, while "intraorg" in lower case gives null.
            case 3: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "unknownFutureValue":
                        index = 0;
                        break;
                    case "unknown":
                        index = 1;
                        break;
                    case "outbound":
                        index = 2;
                        break;
                    case "intraOrg":
                        index = 3;
                        break;
                    case "inbound":
                        index = 4;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = ConnectionDirection.UnknownFutureValue;
                        break;
                    case 1:
                        result = ConnectionDirection.Unknown;
                        break;
                    case 2:
                        result = ConnectionDirection.Outbound;
                        break;
                    case 3:
                        result = ConnectionDirection.IntraOrg;
                        break;
                    case 4:
                        result = ConnectionDirection.Inbound;
                        break;
                }
                break;
            }
            // Kind 4 resolves FlowTrigger from two names that start with a capital letter, so
            // "flowAlways" gives null.
            case 4: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "FlowWhenChanged":
                        index = 0;
                        break;
                    case "FlowAlways":
                        index = 1;
                        break;
                    default:
                        index = -1;
                        break;
                }

                // The break inside each if leaves the enclosing switch on kind, so the second test
                // is skipped once the first matches. Index -1 fails both tests and leaves result
                // null.
                if (index == 0) {
                    result = FlowTrigger.FlowWhenChanged;
                    break;
                }

                if (index == 1) {
                    result = FlowTrigger.FlowAlways;
                    break;
                }
                break;
            }
            // Kind 5 resolves AdminRoleType straight from the string switch, with no index step.
            // Every name but "unknownFutureValue" is capitalised, so "system" returns null while
            // "System" returns AdminRoleType.System.
            case 5: {
                Objects.requireNonNull(name);
                switch (name) {
                    case "System":
                        result = AdminRoleType.System;
                        break;
                    case "Regular":
                        result = AdminRoleType.Regular;
                        break;
                    case "DcAdmin":
                        result = AdminRoleType.DcAdmin;
                        break;
                    case "Application":
                        result = AdminRoleType.Application;
                        break;
                    case "unknownFutureValue":
                        result = AdminRoleType.UnknownFutureValue;
                        break;
                    case "SystemPolicy":
                        result = AdminRoleType.SystemPolicy;
                        break;
                    case "Reserved":
                        result = AdminRoleType.Reserved;
                        break;
                    case "PartnerTechnician":
                        result = AdminRoleType.PartnerTechnician;
                        break;
                    case "Admin":
                        result = AdminRoleType.Admin;
                        break;
                    case "Guest":
                        result = AdminRoleType.Guest;
                        break;
                    case "CustomPolicy":
                        result = AdminRoleType.CustomPolicy;
                        break;
                    case "ServicePrincipal":
                        result = AdminRoleType.ServicePrincipal;
                        break;
                }
                break;
            }
            // Kind 6 resolves WeekDay from lower-case day names. The index order here, starting
            // with saturday, is local to this method. Example: "monday" gives index 2 and
            // WeekDay.Monday, while "Monday" gives null.
            case 6: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "saturday":
                        index = 0;
                        break;
                    case "friday":
                        index = 1;
                        break;
                    case "monday":
                        index = 2;
                        break;
                    case "tuesday":
                        index = 3;
                        break;
                    case "sunday":
                        index = 4;
                        break;
                    case "wednesday":
                        index = 5;
                        break;
                    case "thursday":
                        index = 6;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = WeekDay.Saturday;
                        break;
                    case 1:
                        result = WeekDay.Friday;
                        break;
                    case 2:
                        result = WeekDay.Monday;
                        break;
                    case 3:
                        result = WeekDay.Tuesday;
                        break;
                    case 4:
                        result = WeekDay.Sunday;
                        break;
                    case 5:
                        result = WeekDay.Wednesday;
                        break;
                    case 6:
                        result = WeekDay.Thursday;
                        break;
                }
                break;
            }
            // Kind 7 resolves ThemeColor straight from the name, with no index step. Eleven names
            // are accepted, and anything else, such as "lightgreen", leaves result null.
            case 7: {
                Objects.requireNonNull(name);
                switch (name) {
                    case "lightBrown":
                        result = ThemeColor.LightBrown;
                        break;
                    case "lightGreen":
                        result = ThemeColor.LightGreen;
                        break;
                    case "auto":
                        result = ThemeColor.Auto;
                        break;
                    case "maxColor":
                        result = ThemeColor.MaxColor;
                        break;
                    case "lightBlue":
                        result = ThemeColor.LightBlue;
                        break;
                    case "lightGray":
                        result = ThemeColor.LightGray;
                        break;
                    case "lightPink":
                        result = ThemeColor.LightPink;
                        break;
                    case "lightTeal":
                        result = ThemeColor.LightTeal;
                        break;
                    case "lightRed":
                        result = ThemeColor.LightRed;
                        break;
                    case "lightOrange":
                        result = ThemeColor.LightOrange;
                        break;
                    case "lightYellow":
                        result = ThemeColor.LightYellow;
                        break;
                }
                break;
            }
            // Kind 8 resolves OperationStatus3. "failed" and "running" are also accepted by kind
            // 9, where they map to HealthCheckStatus instead. Here "partiallySucceeded" gives
            // index 2 and OperationStatus3.PartiallySucceeded.
            case 8: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "failed":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "partiallySucceeded":
                        index = 2;
                        break;
                    case "succeeded":
                        index = 3;
                        break;
                    case "submissionFailed":
                        index = 4;
                        break;
                    case "notStarted":
                        index = 5;
                        break;
                    case "running":
                        index = 6;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = OperationStatus3.Failed;
                        break;
                    case 1:
                        result = OperationStatus3.UnknownFutureValue;
                        break;
                    case 2:
                        result = OperationStatus3.PartiallySucceeded;
                        break;
                    case 3:
                        result = OperationStatus3.Succeeded;
                        break;
                    case 4:
                        result = OperationStatus3.SubmissionFailed;
                        break;
                    case 5:
                        result = OperationStatus3.NotStarted;
                        break;
                    case 6:
                        result = OperationStatus3.Running;
                        break;
                }
                break;
            }
            // Kind 9 resolves HealthCheckStatus. Example: "warning" gives index 4 and
            // HealthCheckStatus.Warning, and "succeeded", which kind 8 accepts, gives null.
            case 9: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "failed":
                        index = 0;
                        break;
                    case "passed":
                        index = 1;
                        break;
                    case "unknownFutureValue":
                        index = 2;
                        break;
                    case "pending":
                        index = 3;
                        break;
                    case "warning":
                        index = 4;
                        break;
                    case "running":
                        index = 5;
                        break;
                    case "informational":
                        index = 6;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = HealthCheckStatus.Failed;
                        break;
                    case 1:
                        result = HealthCheckStatus.Passed;
                        break;
                    case 2:
                        result = HealthCheckStatus.UnknownFutureValue;
                        break;
                    case 3:
                        result = HealthCheckStatus.Pending;
                        break;
                    case 4:
                        result = HealthCheckStatus.Warning;
                        break;
                    case 5:
                        result = HealthCheckStatus.Running;
                        break;
                    case 6:
                        result = HealthCheckStatus.Informational;
                        break;
                }
                break;
            }
            // Kind 13 resolves SeverityLevel; kinds 10 to 12 have no branch and go to the default.
            // Example: "critical" gives index 5 and SeverityLevel.Critical, while "informational",
            // which kind 16 accepts, gives null here.
            case 13: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "medium":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "low":
                        index = 2;
                        break;
                    case "high":
                        index = 3;
                        break;
                    case "none":
                        index = 4;
                        break;
                    case "critical":
                        index = 5;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = SeverityLevel.Medium;
                        break;
                    case 1:
                        result = SeverityLevel.UnknownFutureValue;
                        break;
                    case 2:
                        result = SeverityLevel.Low;
                        break;
                    case 3:
                        result = SeverityLevel.High;
                        break;
                    case 4:
                        result = SeverityLevel.None;
                        break;
                    case 5:
                        result = SeverityLevel.Critical;
                        break;
                }
                break;
            }
            // Kind 14 resolves LifecycleState straight from the name, eleven names in all.
            // "approvalPending" returns LifecycleState.ApprovalPending, and any unlisted name
            // leaves result null.
            case 14: {
                Objects.requireNonNull(name);
                switch (name) {
                    case "expiring":
                        result = LifecycleState.Expiring;
                        break;
                    case "terminating":
                        result = LifecycleState.Terminating;
                        break;
                    case "active":
                        result = LifecycleState.Active;
                        break;
                    case "expired":
                        result = LifecycleState.Expired;
                        break;
                    case "terminated":
                        result = LifecycleState.Terminated;
                        break;
                    case "unknownFutureValue":
                        result = LifecycleState.UnknownFutureValue;
                        break;
                    case "approvalPending":
                        result = LifecycleState.ApprovalPending;
                        break;
                    case "terminationRequested":
                        result = LifecycleState.TerminationRequested;
                        break;
                    case "created":
                        result = LifecycleState.Created;
                        break;
                    case "approved":
                        result = LifecycleState.Approved;
                        break;
                    case "activating":
                        result = LifecycleState.Activating;
                        break;
                }

                break;
            }
            // Kind 15 resolves ComplianceAction. It has no "unknownFutureValue" entry, so that
            // name returns null here. Example: "noAction" gives index 4 and
            // ComplianceAction.NoAction.
            case 15: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "removeResourceAccessProfiles":
                        index = 0;
                        break;
                    case "retire":
                        index = 1;
                        break;
                    case "wipe":
                        index = 2;
                        break;
                    case "block":
                        index = 3;
                        break;
                    case "noAction":
                        index = 4;
                        break;
                    case "notification":
                        index = 5;
                        break;
                    case "pushNotification":
                        index = 6;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = ComplianceAction.RemoveResourceAccessProfiles;
                        break;
                    case 1:
                        result = ComplianceAction.Retire;
                        break;
                    case 2:
                        result = ComplianceAction.Wipe;
                        break;
                    case 3:
                        result = ComplianceAction.Block;
                        break;
                    case 4:
                        result = ComplianceAction.NoAction;
                        break;
                    case 5:
                        result = ComplianceAction.Notification;
                        break;
                    case 6:
                        result = ComplianceAction.PushNotification;
                        break;
                }
                break;
            }
            // Kind 16 resolves RiskLevel from the same names as kind 13, except that
            // "informational" replaces "critical". Example: "high" gives index 3 and
            // RiskLevel.High.
            case 16: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "medium":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "low":
                        index = 2;
                        break;
                    case "high":
                        index = 3;
                        break;
                    case "none":
                        index = 4;
                        break;
                    case "informational":
                        index = 5;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = RiskLevel.Medium;
                        break;
                    case 1:
                        result = RiskLevel.UnknownFutureValue;
                        break;
                    case 2:
                        result = RiskLevel.Low;
                        break;
                    case 3:
                        result = RiskLevel.High;
                        break;
                    case 4:
                        result = RiskLevel.None;
                        break;
                    case 5:
                        result = RiskLevel.Informational;
                        break;
                }
                break;
            }
            // Kind 17 resolves LicenseTier from three names. Example: "premium" gives index 1 and
            // LicenseTier.Premium.
            case 17: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "unknownFutureValue":
                        index = 0;
                        break;
                    case "premium":
                        index = 1;
                        break;
                    case "standard":
                        index = 2;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = LicenseTier.UnknownFutureValue;
                        break;
                    case 1:
                        result = LicenseTier.Premium;
                        break;
                    case 2:
                        result = LicenseTier.Standard;
                        break;
                }
                break;
            }
            // Kind 18 resolves ProvisioningMode. Example: "sis" gives index 2 and
            // ProvisioningMode.Sis, while "SIS" gives null.
            case 18: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "manual":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "sis":
                        index = 2;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = ProvisioningMode.Manual;
                        break;
                    case 1:
                        result = ProvisioningMode.UnknownFutureValue;
                        break;
                    case 2:
                        result = ProvisioningMode.Sis;
                        break;
                }
                break;
            }
            // Kind 19 resolves BodyType with the same two-test shape as kind 4. "html" gives
            // BodyType.Html, "text" gives BodyType.Text, and anything else gives null.
            case 19: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "html":
                        index = 0;
                        break;
                    case "text":
                        index = 1;
                        break;
                    default:
                        index = -1;
                        break;
                }

                if (index == 0) {
                    result = BodyType.Html;
                    break;
                }

                if (index == 1) {
                    result = BodyType.Text;
                    break;
                }
                break;
            }
            // Kind 20 resolves UpdateType from seven names. Example: "none" gives index 2 and
            // UpdateType.None, a different type from the None constants that kinds 13, 16 and 26
            // return for the same text.
            case 20: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "informationalUpdate":
                        index = 0;
                        break;
                    case "fullUpdate":
                        index = 1;
                        break;
                    case "none":
                        index = 2;
                        break;
                    case "outdated":
                        index = 3;
                        break;
                    case "silentUpdate":
                        index = 4;
                        break;
                    case "newMeetingRequest":
                        index = 5;
                        break;
                    case "principalWantsCopy":
                        index = 6;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = UpdateType.InformationalUpdate;
                        break;
                    case 1:
                        result = UpdateType.FullUpdate;
                        break;
                    case 2:
                        result = UpdateType.None;
                        break;
                    case 3:
                        result = UpdateType.Outdated;
                        break;
                    case 4:
                        result = UpdateType.SilentUpdate;
                        break;
                    case 5:
                        result = UpdateType.NewMeetingRequest;
                        break;
                    case 6:
                        result = UpdateType.PrincipalWantsCopy;
                        break;
                }
                break;
            }
            // Kind 21 resolves ValidityState. Example: "invalid" gives index 2 and
            // ValidityState.Invalid.
            case 21: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "unknownFutureValue":
                        index = 0;
                        break;
                    case "valid":
                        index = 1;
                        break;
                    case "invalid":
                        index = 2;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = ValidityState.UnknownFutureValue;
                        break;
                    case 1:
                        result = ValidityState.Valid;
                        break;
                    case 2:
                        result = ValidityState.Invalid;
                        break;
                }
                break;
            }
            // Kind 22 resolves OperatorType from the capitalised names "Unary" and "Binary", using
            // the same if-and-break shape as kinds 4 and 19.
            case 22: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "Unary":
                        index = 0;
                        break;
                    case "Binary":
                        index = 1;
                        break;
                    default:
                        index = -1;
                        break;
                }

                if (index == 0) {
                    result = OperatorType.Unary;
                    break;
                }

                if (index == 1) {
                    result = OperatorType.Binary;
                    break;
                }
                break;
            }
            // Kind 23 resolves SensitivityLevel. Unlike kinds 13 and 16, it accepts "unknown" and
            // rejects "none". Example: "low" gives index 3 and SensitivityLevel.Low.
            case 23: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "medium":
                        index = 0;
                        break;
                    case "unknownFutureValue":
                        index = 1;
                        break;
                    case "unknown":
                        index = 2;
                        break;
                    case "low":
                        index = 3;
                        break;
                    case "high":
                        index = 4;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = SensitivityLevel.Medium;
                        break;
                    case 1:
                        result = SensitivityLevel.UnknownFutureValue;
                        break;
                    case 2:
                        result = SensitivityLevel.Unknown;
                        break;
                    case 3:
                        result = SensitivityLevel.Low;
                        break;
                    case 4:
                        result = SensitivityLevel.High;
                        break;
                }
                break;
            }
            // Kind 24 resolves QuestionControlType from six camel-case names. Example:
            // "checkboxMultiSelect" gives index 3 and QuestionControlType.CheckboxMultiSelect.
            case 24: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "dropdownSingleSelect":
                        index = 0;
                        break;
                    case "dateTimeDropdown":
                        index = 1;
                        break;
                    case "textBox":
                        index = 2;
                        break;
                    case "checkboxMultiSelect":
                        index = 3;
                        break;
                    case "radioSingleSelect":
                        index = 4;
                        break;
                    case "emailBox":
                        index = 5;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = QuestionControlType.DropdownSingleSelect;
                        break;
                    case 1:
                        result = QuestionControlType.DateTimeDropdown;
                        break;
                    case 2:
                        result = QuestionControlType.TextBox;
                        break;
                    case 3:
                        result = QuestionControlType.CheckboxMultiSelect;
                        break;
                    case 4:
                        result = QuestionControlType.RadioSingleSelect;
                        break;
                    case 5:
                        result = QuestionControlType.EmailBox;
                        break;
                }
                break;
            }
            // Kind 25 resolves InfoSourceType from four names. Example: "osint" gives index 3 and
            // InfoSourceType.Osint.
            case 25: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "unknownFutureValue":
                        index = 0;
                        break;
                    case "public":
                        index = 1;
                        break;
                    case "microsoft":
                        index = 2;
                        break;
                    case "osint":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = InfoSourceType.UnknownFutureValue;
                        break;
                    case 1:
                        result = InfoSourceType.Public;
                        break;
                    case 2:
                        result = InfoSourceType.Microsoft;
                        break;
                    case 3:
                        result = InfoSourceType.Osint;
                        break;
                }
                break;
            }
            // Kind 26 resolves ScopeKind. Example: "scopeKindNotSet" gives index 4 and
            // ScopeKind.ScopeKindNotSet, and "none" gives ScopeKind.None.
            case 26: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "unknownFutureValue":
                        index = 0;
                        break;
                    case "enumerated":
                        index = 1;
                        break;
                    case "none":
                        index = 2;
                        break;
                    case "allAllowed":
                        index = 3;
                        break;
                    case "scopeKindNotSet":
                        index = 4;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = ScopeKind.UnknownFutureValue;
                        break;
                    case 1:
                        result = ScopeKind.Enumerated;
                        break;
                    case 2:
                        result = ScopeKind.None;
                        break;
                    case 3:
                        result = ScopeKind.AllAllowed;
                        break;
                    case 4:
                        result = ScopeKind.ScopeKindNotSet;
                        break;
                }
                break;
            }
            // Handles every kind without its own branch, including 10, 11, 12, negatives and
            // values above 26, and resolves AppProtectionScope. Example: "managedAppsWithPasteIn"
            // gives index 3 and AppProtectionScope.ManagedAppsWithPasteIn. A new kind needs its
            // own case above, or its names will be checked against this table.
            default: {
                Objects.requireNonNull(name);
                int index;
                switch (name) {
                    case "allApps":
                        index = 0;
                        break;
                    case "blocked":
                        index = 1;
                        break;
                    case "managedApps":
                        index = 2;
                        break;
                    case "managedAppsWithPasteIn":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }

                switch (index) {
                    case 0:
                        result = AppProtectionScope.AllApps;
                        break;
                    case 1:
                        result = AppProtectionScope.Blocked;
                        break;
                    case 2:
                        result = AppProtectionScope.ManagedApps;
                        break;
                    case 3:
                        result = AppProtectionScope.ManagedAppsWithPasteIn;
                        break;
                }
                break;
            }
        }

        // Returned as the raw Enum type, so a caller needs a cast to use it as the specific enum
        // for its kind and must handle null for unmatched names.
        return result;
    }

    @Override 
    public Object construct() {
        // Returns whatever the static ConstructorConstructor.m() from the Gson copy shaded under
        // com.nimbusds.jose gives; kind plays no part.
        return ConstructorConstructor.m();
    }

    @Override 
    public Object invoke(Object obj0, Object obj1) {
        // Adds one element to a running string: obj0 is the text so far and obj1 the next
        // ContextElement. Starting from "" with elements a then b, the first call returns the text
        // of a and the second returns "a, b". Repeated calls therefore build a comma-separated
        // list with no leading separator.
        String str;
        // The casts throw ClassCastException unless the arguments are a String and a
        // ContextElement, in that order.
        str = (String) obj0;
        ContextElement contextElement;
        contextElement = (ContextElement) obj1;
        // The results are discarded; the only effect is that a null string or element throws
        // NullPointerException here, before any text is built.
        str.getClass();
        contextElement.getClass();

        // An empty string means no element has been added yet, so the element's text is returned
        // alone and no leading ", " appears.
        if (str.length() == 0) {
            return contextElement.toString();
        }

        // StringBuilder.append(Object) uses the element's toString, so the text matches what the
        // empty-string branch returns.
        return new StringBuilder(str).append(", ")
                .append(contextElement).toString();
    }

    @Override 
    public Object invoke(Object obj0) {
        // Narrows a ContextElement to AbstractDispatcher: the element itself is returned when it
        // is one, otherwise null. A null argument also gives null, because instanceof is false for
        // null. An argument that is not a ContextElement throws ClassCastException at this cast.
        ContextElement contextElement = (ContextElement) obj0;

        if (!(contextElement instanceof AbstractDispatcher)) {
            return null;
        } else {
            return (AbstractDispatcher) contextElement;
        }
    }

    /**
     * Generic sneaky throw: the cast to T is unchecked and erased, so nothing is checked at
     * runtime and the original Throwable, checked or not, is thrown unchanged. At the call in
     * failParse, T is inferred as RuntimeException, so no throws clause is required. The
     * RuntimeException return value is never produced; it only lets callers write throw rethrow(t)
     * so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
