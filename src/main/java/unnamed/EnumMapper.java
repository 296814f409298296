/*
 * Uses an integer kind, fixed at construction, to choose what method b does with a string: it
 * looks the string up in one of several tables and returns the matching constant of that table's
 * enum type, or null when the string is not in the table. Of the other instance methods, only
 * construct reads kind: it builds an empty TreeSet for every kind except 11, which gets an empty
 * ConcurrentSkipListMap. Method g copies window inset values into a view's padding, and invoke
 * formats a key/value pair as "key=value". The four static fail helpers build a message from a
 * prefix and values, then throw.
 */
package unnamed;

import android.view.View;

import com.microsoft.identity.common.internal.ui.DualScreenActivity;

import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Several small implementations in one class; {@code kind} picks the behaviour of each method.
 */
public final class EnumMapper implements uw6, g74, y84, jg2 {
    /**
     * Set once in the constructor and never changed, so one instance keeps the same lookup table
     * and the same construct result on every call.
     */
    public final int kind;

    /**
     * Any int is accepted without a check. Values that have no case of their own fall to the
     * default branches of b and construct.
     */
    public EnumMapper(int n) {
        this.kind = n;
    }

    /**
     * The message is s, then o, then o2, with no separators between them. For example, s "bad ", o
     * 3 and o2 "x" give "bad 3x". This helper always throws and never returns normally.
     */
    public static void failArgument(final Object o, final Object o2, final String s) {
        throw new IllegalArgumentException(new StringBuilder(s).append(o).toString() + o2);
    }

    /**
     * The message is s followed by the string form of o. A null o appears as "null".
     */
    public static void failState(final Object o, final String s) {
        throw new IllegalStateException(String.valueOf(new StringBuilder(s).append(o)));
    }

    /**
     * The prefix comes first in this helper's arguments, while the other three helpers take it
     * last.
     */
    public static void failArgumentDetails(final String s, final Object o, final Object o2, final Object o3) {
        throw new IllegalArgumentException(s + o + o2 + o3);
    }

    /**
     * The message has the same shape as failArgument's, built in a single StringBuilder. A null o
     * or o2 is appended as "null".
     */
    public static void failArgumentPair(final Object o, final Object o2, final String s) {
        throw new IllegalArgumentException(String.valueOf(new StringBuilder(s).append(o).append(o2)));
    }

    /**
     * Maps a serialized value to the enum constant of the type chosen by {@code kind}; unknown values give null.
     */
    @Override
    public Enum b(String s) {
        // Kinds 6, 11, 12, 15, 17 and 18 have no case here, and neither do negative kinds or kinds
        // above 25. All of these use the default table at the end of the switch.
        switch (this.kind) {
            case 0: {
                // A null s throws NullPointerException here, before any lookup.
                Objects.requireNonNull(s);
                // Matching is exact and case-sensitive, so "NotSpecified" with a capital N returns
                // null.
                switch (s) {
                    case "notSpecified": return o4.NotSpecified;
                    // Most tables accept "unknownFutureValue", but kinds 3, 13, 20, 21 and 25 do
                    // not, so that string returns null for those kinds.
                    case "unknownFutureValue": return o4.UnknownFutureValue;
                    case "adminAdd": return o4.AdminAdd;
                    case "systemRemove": return o4.SystemRemove;
                    case "systemUpdate": return o4.SystemUpdate;
                    case "adminRemove": return o4.AdminRemove;
                    case "onBehalfAdd": return o4.OnBehalfAdd;
                    case "adminUpdate": return o4.AdminUpdate;
                    case "userAdd": return o4.UserAdd;
                    case "approverRemove": return o4.ApproverRemove;
                    case "systemAdd": return o4.SystemAdd;
                    case "userRemove": return o4.UserRemove;
                    case "userUpdate": return o4.UserUpdate;
                    default: return null;
                }
            }
            case 1: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "acceptAccessRecommendation": return j5.AcceptAccessRecommendation;
                    case "removeAccess": return j5.RemoveAccess;
                    case "unknownFutureValue": return j5.UnknownFutureValue;
                    case "keepAccess": return j5.KeepAccess;
                    default: return null;
                }
            }
            case 2: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "malicious": return c32.Malicious;
                    case "unknownFutureValue": return c32.UnknownFutureValue;
                    case "noThreatsFound": return c32.NoThreatsFound;
                    case "unknown": return c32.Unknown;
                    case "suspicious": return c32.Suspicious;
                    default: return null;
                }
            }
            case 3: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "appsNotInListCompliant": return yo.AppsNotInListCompliant;
                    case "appsInListCompliant": return yo.AppsInListCompliant;
                    case "none": return yo.None;
                    default: return null;
                }
            }
            case 4: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "unknownFutureValue": return q06.UnknownFutureValue;
                    // These strings use underscores, so "ssl3_0" maps to Ssl3_0, while "ssl3.0"
                    // returns null.
                    case "ssl3_0": return q06.Ssl3_0;
                    case "tls1_0": return q06.Tls1_0;
                    case "tls1_1": return q06.Tls1_1;
                    case "tls1_2": return q06.Tls1_2;
                    case "tls1_3": return q06.Tls1_3;
                    case "none": return q06.None;
                    case "notSupported": return q06.NotSupported;
                    default: return null;
                }
            }
            case 5: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "verified": return hk0.Verified;
                    case "unspecified": return hk0.Unspecified;
                    case "manual": return hk0.Manual;
                    case "unknownFutureValue": return hk0.UnknownFutureValue;
                    case "inferred": return hk0.Inferred;
                    default: return null;
                }
            }
            case 7: {
                Objects.requireNonNull(s);
                switch (s) {
                    // Kinds 7 and 16 share success, timeout, failure and unknownFutureValue. Only
                    // kind 7 also accepts "clientError"; under kind 16 that string returns null.
                    case "success": return no0.Success;
                    case "timeout": return no0.Timeout;
                    case "failure": return no0.Failure;
                    case "unknownFutureValue": return no0.UnknownFutureValue;
                    case "clientError": return no0.ClientError;
                    default: return null;
                }
            }
            case 8: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "easSupported": return wt0.EasSupported;
                    case "mobileAppsAndDesktopClients": return wt0.MobileAppsAndDesktopClients;
                    case "unknownFutureValue": return wt0.UnknownFutureValue;
                    case "exchangeActiveSync": return wt0.ExchangeActiveSync;
                    case "all": return wt0.All;
                    case "other": return wt0.Other;
                    case "browser": return wt0.Browser;
                    default: return null;
                }
            }
            case 9: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "unknownFutureValue": return bu0.UnknownFutureValue;
                    case "android": return bu0.Android;
                    case "windowsPhone": return bu0.WindowsPhone;
                    case "all": return bu0.All;
                    // The string is "iOS" and the constant is IOS. Because matching is
                    // case-sensitive, "ios" returns null.
                    case "iOS": return bu0.IOS;
                    case "linux": return bu0.Linux;
                    case "macOS": return bu0.MacOS;
                    case "windows": return bu0.Windows;
                    default: return null;
                }
            }
            case 10: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "proposed": return tv0.Proposed;
                    case "unknownFutureValue": return tv0.UnknownFutureValue;
                    case "configured": return tv0.Configured;
                    default: return null;
                }
            }
            case 13: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "whenDeviceLockedExceptOpenFiles": return zl3.WhenDeviceLockedExceptOpenFiles;
                    case "useDeviceSettings": return zl3.UseDeviceSettings;
                    case "whenDeviceLocked": return zl3.WhenDeviceLocked;
                    case "afterDeviceRestart": return zl3.AfterDeviceRestart;
                    default: return null;
                }
            }
            case 14: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "unknownFutureValue": return tj1.UnknownFutureValue;
                    case "csv": return tj1.Csv;
                    case "pdf": return tj1.Pdf;
                    case "json": return tj1.Json;
                    default: return null;
                }
            }
            case 16: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "success": return ie4.Success;
                    case "timeout": return ie4.Timeout;
                    case "failure": return ie4.Failure;
                    case "unknownFutureValue": return ie4.UnknownFutureValue;
                    default: return null;
                }
            }
            case 19: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "trainingReminder": return nz1.TrainingReminder;
                    case "noTraining": return nz1.NoTraining;
                    case "unknownFutureValue": return nz1.UnknownFutureValue;
                    case "unknown": return nz1.Unknown;
                    case "trainingAssignment": return nz1.TrainingAssignment;
                    case "positiveReinforcement": return nz1.PositiveReinforcement;
                    default: return null;
                }
            }
            case 20: {
                Objects.requireNonNull(s);
                // This table has only two strings, so it uses plain equals checks instead of a
                // switch. Any other string returns null.
                if (s.equals("provisioned")) {
                    return xg0.Provisioned;
                }
                if (s.equals("notProvisioned")) {
                    return xg0.NotProvisioned;
                }
                return null;
            }
            case 21: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "accepted": return ob5.Accepted;
                    case "organizer": return ob5.Organizer;
                    case "notResponded": return ob5.NotResponded;
                    case "tentativelyAccepted": return ob5.TentativelyAccepted;
                    case "none": return ob5.None;
                    case "declined": return ob5.Declined;
                    default: return null;
                }
            }
            case 22: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "expanded": return k32.Expanded;
                    case "quarantined": return k32.Quarantined;
                    case "failed": return k32.Failed;
                    case "unknownFutureValue": return k32.UnknownFutureValue;
                    case "pending": return k32.Pending;
                    case "delivered": return k32.Delivered;
                    case "filteredAsSpam": return k32.FilteredAsSpam;
                    case "gettingStatus": return k32.GettingStatus;
                    default: return null;
                }
            }
            case 23: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "global": return fr2.Global;
                    case "unknownFutureValue": return fr2.UnknownFutureValue;
                    case "sensor": return fr2.Sensor;
                    default: return null;
                }
            }
            case 24: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "unknownFutureValue": return ms2.UnknownFutureValue;
                    case "tcp": return ms2.Tcp;
                    case "udp": return ms2.Udp;
                    default: return null;
                }
            }
            case 25: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "numeric": return fa5.Numeric;
                    case "alphanumeric": return fa5.Alphanumeric;
                    case "deviceDefault": return fa5.DeviceDefault;
                    default: return null;
                }
            }
            // This table serves every kind without its own case, including kind 11. For example,
            // kind 6 with "verticalSplit" returns ec3.VerticalSplit, and kind 11 with "csv"
            // returns null.
            default: {
                Objects.requireNonNull(s);
                switch (s) {
                    case "verticalSplit": return ec3.VerticalSplit;
                    case "unknownFutureValue": return ec3.UnknownFutureValue;
                    // The string "default" is an ordinary label matched like the others and has
                    // nothing to do with the default branch below it, which returns null.
                    case "default": return ec3.Default;
                    default: return null;
                }
            }
        }
    }

    @Override
    public final Object construct() {
        // Only kind 11 is treated differently. For example, kind 0 returns a new empty TreeSet,
        // and kind 11 returns a new empty ConcurrentSkipListMap. Both are created without a
        // comparator, so their contents are sorted by natural ordering.
        final int n = this.kind;
        Object o = null;
        switch (n) {
            default: {
                o = new TreeSet();
                break;
            }
            case 11: {
                o = new ConcurrentSkipListMap();
                break;
            }
        }
        return o;
    }

    @Override
    public final m97 g(final View view, final m97 windowInsetsCompat) {
        final int j = DualScreenActivity.j;
        // The four fields of the returned value supply the padding that is set on the next line.
        final r03 padding = windowInsetsCompat.a.f(655);
        // View.setPadding takes left, top, right and bottom, in that order, so padding.a becomes
        // the left padding and padding.d the bottom. Any padding the view had before is replaced.
        view.setPadding(padding.a, padding.b, padding.c, padding.d);
        // The incoming insets are not returned. Every call returns the shared value m97.b instead.
        return m97.b;
    }

    @Override
    public final Object invoke(Object o) {
        // An argument that is not a KeyValuePair throws ClassCastException. A null argument throws
        // NullPointerException on the next line.
        final KeyValuePair value = (KeyValuePair) o;
        // The result comes from string concatenation, so key "a" and value 1 give "a=1", and a
        // null key gives "null=1".
        return value.key + "=" + value.value;
    }
}
