/*
 * Reads one property from a ValueReader into a SignInEntry's backing store, with kind choosing
 * which property is read.
 */
package unnamed;

import java.util.function.Consumer;

public final class DeviceRiskConsumer implements Consumer {
    public final int kind;
    public final SignInEntry target;

    public DeviceRiskConsumer(SignInEntry signInEntry, int i) {
        this.kind = i;
        this.target = signInEntry;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 reads the nested device detail object; every other kind reads the aggregated risk
        // level as an enum.
        switch (this.kind) {
            case 0:
                DeviceDetail deviceDetail = (DeviceDetail) ((ValueReader) obj).readObject(new ProgressEventFactory(13));
                this.target.backingStore.set(deviceDetail, "deviceDetail");
                return;
            default:
                RiskLevel riskLevel = (RiskLevel) ((ValueReader) obj).readEnum(new PermissionPolicySelector(17));
                this.target.backingStore.set(riskLevel, "riskLevelAggregated");
                return;
        }
    }
}
