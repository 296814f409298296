/*
 * Holds a fixed set of policy values in final fields: an enabled flag, seven permission booleans,
 * several policy objects, two lists and six Boolean flags. The constructor rejects a null element
 * in either list. equals compares all 24 fields, hashCode hashes the same 24, and toString
 * delegates to a shared printer.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class PolicySettings {
    public final PolicyScope scope;
    public final PolicySource source;
    public final boolean enabled;
    public final PolicySchedule schedule;
    public final AccessLevel target;
    public final PolicyAssignment assignment;
    public final List visibilityPolicies;
    public final boolean allowOverride;
    public final boolean allowDelete;
    public final boolean allowCopy;
    public final boolean allowExport;
    public final boolean allowReset;
    public final boolean allowImport;
    public final boolean allowShare;
    public final List audienceOptions;
    public final Boolean flagP;
    public final Boolean flagQ;
    public final Boolean flagR;
    public final Boolean flagS;
    public final Boolean flagT;
    public final Boolean flagU;
    public final PolicyMetadata metadata;
    public final PolicyStateInfo policyState;
    public final PolicyOptions options;

    /**
     * Parameter order differs from field order: enabled, visibilityPolicies and the seven booleans
     * come before scope and the other objects, so call sites must follow this signature rather
     * than the field list.
     */
    public PolicySettings(boolean enabled, List visibilityPolicies, boolean allowOverride, boolean allowDelete, boolean allowCopy, boolean allowExport, boolean allowReset, boolean allowImport, boolean allowShare, PolicyScope scope, PolicySource source, PolicySchedule schedule, AccessLevel target, PolicyAssignment assignment, List audienceOptions, Boolean flagP, Boolean flagQ, Boolean flagR, Boolean flagS, Boolean flagT, Boolean flagU, PolicyMetadata metadata, PolicyStateInfo policyState, PolicyOptions options) {
        this.scope = scope;
        this.source = source;
        this.enabled = enabled;
        this.schedule = schedule;
        this.target = target;
        this.assignment = assignment;
        // visibilityPolicies is required, because iterating a null list throws
        // NullPointerException before any element is checked; an element that is not a CacheKey
        // fails its cast during the loop.
        for (CacheKey policy : (List<CacheKey>) visibilityPolicies) {
            if (policy == null) {
                // If the helper ever returns instead of throwing, throw null ends the branch with
                // a NullPointerException, so a null element is never stored.
                EnumValueParser.throwIllegalArgument("An item in list 'visibilityPolicies' is null");
                throw null;
            }
        }
        this.visibilityPolicies = visibilityPolicies;
        this.allowOverride = allowOverride;
        this.allowDelete = allowDelete;
        this.allowCopy = allowCopy;
        this.allowExport = allowExport;
        this.allowReset = allowReset;
        this.allowImport = allowImport;
        this.allowShare = allowShare;
        // Unlike visibilityPolicies, audienceOptions may be null; its elements are checked only
        // when a list is given.
        if (audienceOptions != null) {
            for (AudienceOption option : (List<AudienceOption>) audienceOptions) {
                if (option == null) {
                    EnumValueParser.throwIllegalArgument("An item in list 'audienceOptions' is null");
                    throw null;
                }
            }
        }
        this.audienceOptions = audienceOptions;
        this.flagP = flagP;
        this.flagQ = flagQ;
        this.flagR = flagR;
        this.flagS = flagS;
        this.flagT = flagT;
        this.flagU = flagU;
        this.metadata = metadata;
        this.policyState = policyState;
        this.options = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means only another PolicySettings
        // can be equal.
        if (obj == null || !obj.getClass().equals(PolicySettings.class)) {
            return false;
        }
        PolicySettings policySettings = (PolicySettings) obj;
        if (this.enabled != policySettings.enabled) {
            return false;
        }
        List list = policySettings.visibilityPolicies;
        List list2 = this.visibilityPolicies;
        // The identity test skips the element comparison for the same list; list2 cannot be null,
        // because the constructor already iterated it.
        if (list2 != list && !list2.equals(list)) {
            return false;
        }
        // The cheap primitive comparisons run first, so most mismatches are rejected before any
        // object equals call.
        if (this.allowOverride != policySettings.allowOverride || this.allowDelete != policySettings.allowDelete || this.allowCopy != policySettings.allowCopy || this.allowExport != policySettings.allowExport || this.allowReset != policySettings.allowReset || this.allowImport != policySettings.allowImport || this.allowShare != policySettings.allowShare) {
            return false;
        }
        // Objects.equals counts two nulls as equal, so absent objects and a null audienceOptions
        // compare without separate null checks.
        return Objects.equals(this.scope, policySettings.scope)
                && Objects.equals(this.source, policySettings.source)
                && Objects.equals(this.schedule, policySettings.schedule)
                && Objects.equals(this.target, policySettings.target)
                && Objects.equals(this.assignment, policySettings.assignment)
                && Objects.equals(this.audienceOptions, policySettings.audienceOptions)
                && Objects.equals(this.flagP, policySettings.flagP)
                && Objects.equals(this.flagQ, policySettings.flagQ)
                && Objects.equals(this.flagR, policySettings.flagR)
                && Objects.equals(this.flagS, policySettings.flagS)
                && Objects.equals(this.flagT, policySettings.flagT)
                && Objects.equals(this.flagU, policySettings.flagU)
                && Objects.equals(this.metadata, policySettings.metadata)
                && Objects.equals(this.policyState, policySettings.policyState)
                && Objects.equals(this.options, policySettings.options);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects get equal hash codes; the
        // booleans are boxed into the array, and null entries are accepted by Arrays.hashCode.
        return Arrays.hashCode(new Object[]{this.scope, this.source, this.enabled, this.schedule, this.target, this.assignment, this.visibilityPolicies, this.allowOverride, this.allowDelete, this.allowCopy, this.allowExport, this.allowReset, this.allowImport, this.allowShare, this.audienceOptions, this.flagP, this.flagQ, this.flagR, this.flagS, this.flagT, this.flagU, this.metadata, this.policyState, this.options});
    }

    @Override
    public final String toString() {
        // Formatting is handed to the shared DEFAULT printer, which receives this object and
        // false.
        return PolicySettingsPrinter.DEFAULT.print(this, false);
    }
}
