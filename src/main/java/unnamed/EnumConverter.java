/*
 * Maps camel-case text names to enum constants for one of several enum types, chosen by an integer
 * index. It also acts as a fold step that collects ItemEntry elements and their looked-up values
 * into a RequestBatch. A converter is built with a fixed index, and parseEnum then dispatches
 * first on that index and then on the exact string; a name unknown to the chosen type yields null
 * rather than an exception. The invoke method shares no state with parseEnum: it mutates the batch
 * passed to it and returns that same object for the next step. A static helper builds a message
 * from a prefix and two values and throws IllegalStateException.
 */
package unnamed;

/**
 * One class implements both interfaces, so a single instance can serve as an enum parser and as a
 * fold function; only parseEnum reads typeIndex, so the index has no effect on invoke.
 */
public final class EnumConverter implements EnumLookup2, FoldOperation {

    // Selects which enum type parseEnum resolves names against.
    public final int typeIndex;

    /**
     * Any int is accepted without checking. Indices with no explicit case in parseEnum all select
     * the SpelledNumber table in its default branch: 14, 15, 24, every negative value and
     * everything above 28.
     */
    public EnumConverter(int typeIndex) {
        // Set once here and read on every parseEnum call; because the field is final, a converter
        // for a different table needs a new instance.
        this.typeIndex = typeIndex;
    }

    /**
     * Never returns normally, because it always throws. The message is the prefix followed
     * directly by the two values, with no separator. Each value goes through
     * StringBuilder.append(Object), so a null becomes the text null. For example, prefix "Bad: ",
     * first 7 and second "x" give "Bad: 7x".
     */
    public static void throwIllegalState(Object first, Object second, String prefix) {
        // StringBuilder's String constructor throws NullPointerException for a null prefix, so in
        // that case a NullPointerException escapes instead of the IllegalStateException below.
        String message = new StringBuilder(prefix).append(first).append(second).toString();
        // IllegalStateException is unchecked, so callers need no throws clause. The declared
        // return type is void, so a call site inside a non-void method still needs its own return
        // or throw after this call to satisfy the compiler.
        throw new IllegalStateException(message);
    }

    // Returns null when the name is not known for the selected enum type.
    @Override
    public Enum parseEnum(String string) {
        // Dispatch has two levels: the field picks the table, then the exact, case-sensitive
        // string picks the constant. Arrow-form cases never fall through, so a name missing from
        // the chosen table leaves its block and reaches the final return null instead of trying
        // later tables. Switching on a null String throws NullPointerException in Java, so a null
        // name fails at the inner switch of whichever table is selected.
        switch (typeIndex) {
            // The text "active" or "removed" resolves to a ThreatStatus constant here but to a
            // SubscriptionState constant under index 6, so the index alone decides which enum type
            // comes back.
            case 0 -> {
                // Matching is exact, so "Active" or " active" match nothing here and produce null.
                switch (string) {
                    case "noStatusCleared" -> {
                        return ThreatStatus.NoStatusCleared;
                    }
                    case "remediatedWithNonCriticalFailures" -> {
                        return ThreatStatus.RemediatedWithNonCriticalFailures;
                    }
                    case "quarantined" -> {
                        return ThreatStatus.Quarantined;
                    }
                    case "active" -> {
                        return ThreatStatus.Active;
                    }
                    case "allowed" -> {
                        return ThreatStatus.Allowed;
                    }
                    case "manualStepsRequired" -> {
                        return ThreatStatus.ManualStepsRequired;
                    }
                    case "fullScanRequired" -> {
                        return ThreatStatus.FullScanRequired;
                    }
                    case "cleaned" -> {
                        return ThreatStatus.Cleaned;
                    }
                    case "rebootRequired" -> {
                        return ThreatStatus.RebootRequired;
                    }
                    case "removed" -> {
                        return ThreatStatus.Removed;
                    }
                    case "actionFailed" -> {
                        return ThreatStatus.ActionFailed;
                    }
                }
            }
            // "available" also appears under index 5, where it gives ServiceStatus.Available; the
            // same string never crosses tables.
            case 1 -> {
                switch (string) {
                    case "availableWithoutEnrollment" -> {
                        return AppInstallIntent.AvailableWithoutEnrollment;
                    }
                    case "available" -> {
                        return AppInstallIntent.Available;
                    }
                    case "required" -> {
                        return AppInstallIntent.Required;
                    }
                    case "uninstall" -> {
                        return AppInstallIntent.Uninstall;
                    }
                }
            }
            // Indices 2 and 3 share the names general, allAllowed, adults and allBlocked but
            // return constants of different enum types. agesAbove6, agesAbove12 and agesAbove16
            // exist only in this table.
            case 2 -> {
                switch (string) {
                    case "general" -> {
                        return ContentAgeRating.General;
                    }
                    case "allAllowed" -> {
                        return ContentAgeRating.AllAllowed;
                    }
                    case "agesAbove6" -> {
                        return ContentAgeRating.AgesAbove6;
                    }
                    case "agesAbove12" -> {
                        return ContentAgeRating.AgesAbove12;
                    }
                    case "agesAbove16" -> {
                        return ContentAgeRating.AgesAbove16;
                    }
                    case "adults" -> {
                        return ContentAgeRating.Adults;
                    }
                    case "allBlocked" -> {
                        return ContentAgeRating.AllBlocked;
                    }
                }
            }
            // With indices 2 and 3 swapped, the four shared names still resolve to non-null
            // constants, just of the other enum type; only names unique to one table, such as
            // childrenAbove7, reveal the mismatch by returning null.
            case 3 -> {
                switch (string) {
                    case "general" -> {
                        return MediaAgeRating.General;
                    }
                    case "allAllowed" -> {
                        return MediaAgeRating.AllAllowed;
                    }
                    case "allBlocked" -> {
                        return MediaAgeRating.AllBlocked;
                    }
                    case "adults" -> {
                        return MediaAgeRating.Adults;
                    }
                    case "childrenAll" -> {
                        return MediaAgeRating.ChildrenAll;
                    }
                    case "childrenAbove7" -> {
                        return MediaAgeRating.ChildrenAbove7;
                    }
                    case "childrenAbove14" -> {
                        return MediaAgeRating.ChildrenAbove14;
                    }
                    case "parentalGuidance" -> {
                        return MediaAgeRating.ParentalGuidance;
                    }
                }
            }
            // All eleven response action names are matched literally. "any" is just the key for
            // the Any constant and is not treated as a wildcard by this method.
            case 4 -> {
                switch (string) {
                    case "noResponseNecessary" -> {
                        return MailResponseAction.NoResponseNecessary;
                    }
                    case "reply" -> {
                        return MailResponseAction.Reply;
                    }
                    case "replyToAll" -> {
                        return MailResponseAction.ReplyToAll;
                    }
                    case "forward" -> {
                        return MailResponseAction.Forward;
                    }
                    case "read" -> {
                        return MailResponseAction.Read;
                    }
                    case "followUp" -> {
                        return MailResponseAction.FollowUp;
                    }
                    case "call" -> {
                        return MailResponseAction.Call;
                    }
                    case "fyi" -> {
                        return MailResponseAction.Fyi;
                    }
                    case "review" -> {
                        return MailResponseAction.Review;
                    }
                    case "doNotForward" -> {
                        return MailResponseAction.DoNotForward;
                    }
                    case "any" -> {
                        return MailResponseAction.Any;
                    }
                }
            }
            // "unknownFutureValue" is an ordinary entry under this and many other indices. No
            // fallback maps unmatched names to it, so an unrecognised status returns null rather
            // than that constant.
            case 5 -> {
                switch (string) {
                    case "available" -> {
                        return ServiceStatus.Available;
                    }
                    case "unavailable" -> {
                        return ServiceStatus.Unavailable;
                    }
                    case "unknownFutureValue" -> {
                        return ServiceStatus.UnknownFutureValue;
                    }
                    case "enabled" -> {
                        return ServiceStatus.Enabled;
                    }
                    case "unresponsive" -> {
                        return ServiceStatus.Unresponsive;
                    }
                }
            }
            // Four names; "active", "removed" and "unknownFutureValue" repeat from other tables
            // but yield SubscriptionState constants here.
            case 6 -> {
                switch (string) {
                    case "active" -> {
                        return SubscriptionState.Active;
                    }
                    case "unknownFutureValue" -> {
                        return SubscriptionState.UnknownFutureValue;
                    }
                    case "pending" -> {
                        return SubscriptionState.Pending;
                    }
                    case "removed" -> {
                        return SubscriptionState.Removed;
                    }
                }
            }
            // "unknown" and "unknownFutureValue" map to two distinct constants, and neither is
            // chosen automatically for unmatched input.
            case 7 -> {
                switch (string) {
                    case "unknown" -> {
                        return NetworkProtocol.Unknown;
                    }
                    case "tcp" -> {
                        return NetworkProtocol.Tcp;
                    }
                    case "udp" -> {
                        return NetworkProtocol.Udp;
                    }
                    case "unknownFutureValue" -> {
                        return NetworkProtocol.UnknownFutureValue;
                    }
                }
            }
            // Only three names are accepted under index 8; any other enrollment text gives null.
            case 8 -> {
                switch (string) {
                    case "firmOrderCommitmentAccepted" -> {
                        return EnrollmentStatus.FirmOrderCommitmentAccepted;
                    }
                    case "completed" -> {
                        return EnrollmentStatus.Completed;
                    }
                    case "unknownFutureValue" -> {
                        return EnrollmentStatus.UnknownFutureValue;
                    }
                }
            }
            // Three names; "deviceBound" keeps its internal capital B, so "devicebound" misses and
            // returns null.
            case 9 -> {
                switch (string) {
                    case "synced" -> {
                        return SyncMode.Synced;
                    }
                    case "unknownFutureValue" -> {
                        return SyncMode.UnknownFutureValue;
                    }
                    case "deviceBound" -> {
                        return SyncMode.DeviceBound;
                    }
                }
            }
            // The keys are lowercase, so "SMS" or "Email" do not match and return null.
            case 10 -> {
                switch (string) {
                    case "email" -> {
                        return NotificationChannel.Email;
                    }
                    case "teams" -> {
                        return NotificationChannel.Teams;
                    }
                    case "sms" -> {
                        return NotificationChannel.Sms;
                    }
                    case "unknown" -> {
                        return NotificationChannel.Unknown;
                    }
                    case "unknownFutureValue" -> {
                        return NotificationChannel.UnknownFutureValue;
                    }
                }
            }
            // Index 11 accepts exactly two names. An empty string or any other text returns null.
            case 11 -> {
                switch (string) {
                    case "always" -> {
                        return AlwaysOrNever.Always;
                    }
                    case "never" -> {
                        return AlwaysOrNever.Never;
                    }
                }
            }
            // Compound names such as "reversePortrait" must keep their internal capital letter;
            // "reverseportrait" returns null.
            case 12 -> {
                switch (string) {
                    case "portrait" -> {
                        return DisplayOrientation.Portrait;
                    }
                    case "landscape" -> {
                        return DisplayOrientation.Landscape;
                    }
                    case "reversePortrait" -> {
                        return DisplayOrientation.ReversePortrait;
                    }
                    case "reverseLandscape" -> {
                        return DisplayOrientation.ReverseLandscape;
                    }
                    case "unknownFutureValue" -> {
                        return DisplayOrientation.UnknownFutureValue;
                    }
                }
            }
            // Index 13 ends the contiguous run 0 to 13. Indices 14 and 15 have no case of their
            // own and drop to the default table.
            case 13 -> {
                switch (string) {
                    case "jobStarted" -> {
                        return JobState.JobStarted;
                    }
                    case "unknownFutureValue" -> {
                        return JobState.UnknownFutureValue;
                    }
                }
            }
            // Index 16 resumes after that gap, with four review readiness names.
            case 16 -> {
                switch (string) {
                    case "needsReview" -> {
                        return ReviewReadiness.NeedsReview;
                    }
                    case "ready" -> {
                        return ReviewReadiness.Ready;
                    }
                    case "additionalStepsRequired" -> {
                        return ReviewReadiness.AdditionalStepsRequired;
                    }
                    case "unknownFutureValue" -> {
                        return ReviewReadiness.UnknownFutureValue;
                    }
                }
            }
            // "none" is a real constant here (DispositionAction.None) and under index 25
            // (ApproverType.None), not a marker for absence; only unmatched names give null.
            case 17 -> {
                switch (string) {
                    case "relabel" -> {
                        return DispositionAction.Relabel;
                    }
                    case "delete" -> {
                        return DispositionAction.Delete;
                    }
                    case "startDispositionReview" -> {
                        return DispositionAction.StartDispositionReview;
                    }
                    case "none" -> {
                        return DispositionAction.None;
                    }
                    case "unknownFutureValue" -> {
                        return DispositionAction.UnknownFutureValue;
                    }
                }
            }
            // Index 18 holds the largest table, thirty-six names. Case order inside a switch has
            // no effect on which case matches, and Java rejects duplicate labels at compile time,
            // so each name appears once per table.
            case 18 -> {
                switch (string) {
                    case "lavender" -> {
                        return LabelColor.Lavender;
                    }
                    case "lightTeal" -> {
                        return LabelColor.LightTeal;
                    }
                    case "pink" -> {
                        return LabelColor.Pink;
                    }
                    case "beige" -> {
                        return LabelColor.Beige;
                    }
                    case "lightGreen" -> {
                        return LabelColor.LightGreen;
                    }
                    case "darkPink" -> {
                        return LabelColor.DarkPink;
                    }
                    case "blueGray" -> {
                        return LabelColor.BlueGray;
                    }
                    case "darkBrown" -> {
                        return LabelColor.DarkBrown;
                    }
                    case "cranberry" -> {
                        return LabelColor.Cranberry;
                    }
                    case "charcoal" -> {
                        return LabelColor.Charcoal;
                    }
                    case "gold" -> {
                        return LabelColor.Gold;
                    }
                    case "darkTeal" -> {
                        return LabelColor.DarkTeal;
                    }
                    case "green" -> {
                        return LabelColor.Green;
                    }
                    case "forest" -> {
                        return LabelColor.Forest;
                    }
                    case "silver" -> {
                        return LabelColor.Silver;
                    }
                    case "darkYellow" -> {
                        return LabelColor.DarkYellow;
                    }
                    case "magenta" -> {
                        return LabelColor.Magenta;
                    }
                    case "unknownFutureValue" -> {
                        return LabelColor.UnknownFutureValue;
                    }
                    case "bronze" -> {
                        return LabelColor.Bronze;
                    }
                    case "purple" -> {
                        return LabelColor.Purple;
                    }
                    case "plum" -> {
                        return LabelColor.Plum;
                    }
                    case "lilac" -> {
                        return LabelColor.Lilac;
                    }
                    case "darkPurple" -> {
                        return LabelColor.DarkPurple;
                    }
                    case "white" -> {
                        return LabelColor.White;
                    }
                    case "gray" -> {
                        return LabelColor.Gray;
                    }
                    case "yellow" -> {
                        return LabelColor.Yellow;
                    }
                    case "darkBlue" -> {
                        return LabelColor.DarkBlue;
                    }
                    case "darkRed" -> {
                        return LabelColor.DarkRed;
                    }
                    case "skyBlue" -> {
                        return LabelColor.SkyBlue;
                    }
                    case "jade" -> {
                        return LabelColor.Jade;
                    }
                    case "steel" -> {
                        return LabelColor.Steel;
                    }
                    case "blue" -> {
                        return LabelColor.Blue;
                    }
                    case "lime" -> {
                        return LabelColor.Lime;
                    }
                    case "darkOrange" -> {
                        return LabelColor.DarkOrange;
                    }
                    case "darkGreen" -> {
                        return LabelColor.DarkGreen;
                    }
                    case "peach" -> {
                        return LabelColor.Peach;
                    }
                }
            }
            // The unhealthy names differ only by suffix. Matching is on the whole string, so a
            // bare prefix such as "notHealthy" returns null.
            case 19 -> {
                switch (string) {
                    case "healthy" -> {
                        return HealthState.Healthy;
                    }
                    case "notHealthyMedium" -> {
                        return HealthState.NotHealthyMedium;
                    }
                    case "notHealthyHigh" -> {
                        return HealthState.NotHealthyHigh;
                    }
                    case "notHealthyLow" -> {
                        return HealthState.NotHealthyLow;
                    }
                    case "unknownFutureValue" -> {
                        return HealthState.UnknownFutureValue;
                    }
                }
            }
            // Four names, each mapped to its own PostType constant, with no aliasing between them.
            case 20 -> {
                switch (string) {
                    case "page" -> {
                        return PostType.Page;
                    }
                    case "unknownFutureValue" -> {
                        return PostType.UnknownFutureValue;
                    }
                    case "microsoftReserved" -> {
                        return PostType.MicrosoftReserved;
                    }
                    case "newsPost" -> {
                        return PostType.NewsPost;
                    }
                }
            }
            // Nine role names. "unknownFutureValue" sits among the ordinary roles, and its
            // position does not change results.
            case 21 -> {
                switch (string) {
                    case "student" -> {
                        return EducationUserRole.Student;
                    }
                    case "faculty" -> {
                        return EducationUserRole.Faculty;
                    }
                    case "currentEmployee" -> {
                        return EducationUserRole.CurrentEmployee;
                    }
                    case "unknownFutureValue" -> {
                        return EducationUserRole.UnknownFutureValue;
                    }
                    case "teacher" -> {
                        return EducationUserRole.Teacher;
                    }
                    case "formerEmployee" -> {
                        return EducationUserRole.FormerEmployee;
                    }
                    case "prospectiveEmployee" -> {
                        return EducationUserRole.ProspectiveEmployee;
                    }
                    case "other" -> {
                        return EducationUserRole.Other;
                    }
                    case "customer" -> {
                        return EducationUserRole.Customer;
                    }
                }
            }
            // "all" is the literal key for AppPermissionPolicy.All and is matched like any other
            // key.
            case 22 -> {
                switch (string) {
                    case "allowSelected" -> {
                        return AppPermissionPolicy.AllowSelected;
                    }
                    case "blockSelected" -> {
                        return AppPermissionPolicy.BlockSelected;
                    }
                    case "unknownFutureValue" -> {
                        return AppPermissionPolicy.UnknownFutureValue;
                    }
                    case "all" -> {
                        return AppPermissionPolicy.All;
                    }
                }
            }
            // Three names: "application", "delegated" and "unknownFutureValue"; anything else
            // returns null.
            case 23 -> {
                switch (string) {
                    case "application" -> {
                        return AuthorizationSource.Application;
                    }
                    case "unknownFutureValue" -> {
                        return AuthorizationSource.UnknownFutureValue;
                    }
                    case "delegated" -> {
                        return AuthorizationSource.Delegated;
                    }
                }
            }
            // Index 25 follows another gap: 24 has no case and reaches the SpelledNumber table
            // instead.
            case 25 -> {
                switch (string) {
                    case "manager" -> {
                        return ApproverType.Manager;
                    }
                    case "none" -> {
                        return ApproverType.None;
                    }
                    case "user" -> {
                        return ApproverType.User;
                    }
                    case "unknownFutureValue" -> {
                        return ApproverType.UnknownFutureValue;
                    }
                }
            }
            // "disabled" appears here and under index 27. Each occurrence yields the constant from
            // whichever table the index selects.
            case 26 -> {
                switch (string) {
                    case "queueInbound" -> {
                        return MessageQueueMode.QueueInbound;
                    }
                    case "disabled" -> {
                        return MessageQueueMode.Disabled;
                    }
                    case "queueOutbound" -> {
                        return MessageQueueMode.QueueOutbound;
                    }
                    case "deviceDefault" -> {
                        return MessageQueueMode.DeviceDefault;
                    }
                    case "queueBoth" -> {
                        return MessageQueueMode.QueueBoth;
                    }
                }
            }
            // Index 27 has exactly three names. Anything else, including "unknownFutureValue",
            // returns null because this table lacks that entry.
            case 27 -> {
                switch (string) {
                    case "notConfigured" -> {
                        return FeatureState.NotConfigured;
                    }
                    case "disabled" -> {
                        return FeatureState.Disabled;
                    }
                    case "enabled" -> {
                        return FeatureState.Enabled;
                    }
                }
            }
            // Index 28 is the highest explicit case. "userDefined" is also a key in the default
            // table, so a converter built with an index that has no case resolves it to
            // SpelledNumber.UserDefined.
            case 28 -> {
                switch (string) {
                    case "monday" -> {
                        return DayOfWeekSchedule.Monday;
                    }
                    case "saturday" -> {
                        return DayOfWeekSchedule.Saturday;
                    }
                    case "tuesday" -> {
                        return DayOfWeekSchedule.Tuesday;
                    }
                    case "wednesday" -> {
                        return DayOfWeekSchedule.Wednesday;
                    }
                    case "sunday" -> {
                        return DayOfWeekSchedule.Sunday;
                    }
                    case "thursday" -> {
                        return DayOfWeekSchedule.Thursday;
                    }
                    case "friday" -> {
                        return DayOfWeekSchedule.Friday;
                    }
                    case "userDefined" -> {
                        return DayOfWeekSchedule.UserDefined;
                    }
                    case "everyday" -> {
                        return DayOfWeekSchedule.Everyday;
                    }
                }
            }
            // Reached by every index without a case above. For example, with typeIndex 14 and the
            // string "ten", the outer switch lands here and the result is SpelledNumber.Ten; with
            // "monday" under the same index, the result is null.
            default -> {
                switch (string) {
                    case "oneHundredSixtyOne" -> {
                        return SpelledNumber.OneHundredSixtyOne;
                    }
                    case "one" -> {
                        return SpelledNumber.One;
                    }
                    case "oneHundredSixtyFive" -> {
                        return SpelledNumber.OneHundredSixtyFive;
                    }
                    case "fortyFour" -> {
                        return SpelledNumber.FortyFour;
                    }
                    case "six" -> {
                        return SpelledNumber.Six;
                    }
                    case "oneHundredFiftyThree" -> {
                        return SpelledNumber.OneHundredFiftyThree;
                    }
                    case "oneHundredFiftySeven" -> {
                        return SpelledNumber.OneHundredFiftySeven;
                    }
                    case "fortyEight" -> {
                        return SpelledNumber.FortyEight;
                    }
                    case "ten" -> {
                        return SpelledNumber.Ten;
                    }
                    case "oneHundredFortyNine" -> {
                        return SpelledNumber.OneHundredFortyNine;
                    }
                    case "userDefined" -> {
                        return SpelledNumber.UserDefined;
                    }
                    case "two" -> {
                        return SpelledNumber.Two;
                    }
                    case "thirtySix" -> {
                        return SpelledNumber.ThirtySix;
                    }
                    case "five" -> {
                        return SpelledNumber.Five;
                    }
                    case "four" -> {
                        return SpelledNumber.Four;
                    }
                    case "nine" -> {
                        return SpelledNumber.Nine;
                    }
                    case "eight" -> {
                        return SpelledNumber.Eight;
                    }
                    case "forty" -> {
                        return SpelledNumber.Forty;
                    }
                    case "eleven" -> {
                        return SpelledNumber.Eleven;
                    }
                    case "seven" -> {
                        return SpelledNumber.Seven;
                    }
                    case "three" -> {
                        return SpelledNumber.Three;
                    }
                }
            }
        }
        // Reached whenever the inner switch for the selected table matched nothing. An unknown
        // name therefore comes back as null, and callers must check for it before using the
        // result.
        return null;
    }

    // Appends each ItemEntry and its resolved value to the batch.
    @Override
    public Object invoke(Object o, Object object2) {
        // A first argument that is not a RequestBatch, or a second that is not a ContextElement,
        // throws ClassCastException here before the batch is touched. A null second argument
        // passes this cast.
        RequestBatch batch = (RequestBatch) o;
        ContextElement element = (ContextElement) object2;
        // Other ContextElement kinds, and a null element, are skipped because instanceof is false
        // for them; the batch is then returned unchanged.
        if (element instanceof ItemEntry cursor) {
            // The value comes from the static registry, keyed by the entry's store field. Whatever
            // lookup returns is recorded without any check.
            Object o2 = ContextRegistry.registry.lookup(cursor.store);
            // The value is written at the current count before the increment on the next line, so
            // values and entries stay paired at the same index. For example, with count 2 both
            // land in slot 2 and count becomes 3. Swapping these two lines would put each value
            // one slot past its entry.
            batch.values[batch.count] = o2;
            // The post-increment advances count once per collected entry. If either array has no
            // slot at the current count, the store throws ArrayIndexOutOfBoundsException.
            batch.entries[batch.count++] = cursor;
        }
        // The same batch object is returned rather than a copy, so successive fold calls
        // accumulate into one batch whose count reflects every ItemEntry seen so far.
        return batch;
    }
}
