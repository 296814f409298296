/*
 * Policy body whose kind, fixed at construction, sets its odata type; toMap returns a new HashMap
 * copied from the base class map.
 */
package unnamed;

import java.util.HashMap;

public final class TimeoutPolicyBody extends BasePolicyBody {
    public final int policyKind;

    public TimeoutPolicyBody(int i) {
        this.policyKind = i;
        // Kind 1 gives the token-lifetime type; 0 and any other value give the
        // activity-based-timeout type.
        switch (i) {
            case 1:
                setOdataType("#microsoft.graph.tokenLifetimePolicy");
                return;
            default:
                setOdataType("#microsoft.graph.activityBasedTimeoutPolicy");
                return;
        }
    }

    @Override
    public final HashMap toMap() {
        switch (this.policyKind) {
            case 0:
            default:
                return new HashMap(super.toMap());
        }
    }
}
