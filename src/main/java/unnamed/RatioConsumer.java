/*
 * Field-deserializer callback for ComplianceSettings. Kind 0 reads a Float from the ValueReader
 * into cpuInsufficentEventRatio, and every other kind reads a Float into renderMuteEventRatio;
 * both are stored in the owner's backing store.
 */
package unnamed;

import java.util.function.Consumer;

public final class RatioConsumer implements Consumer {
    public final int kind;
    public final ComplianceSettings owner;

    public RatioConsumer(ComplianceSettings complianceSettings, int i) {
        this.kind = i;
        this.owner = complianceSettings;
    }

    @Override
    public final void accept(Object obj) {
        ComplianceSettings complianceSettings = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        switch (this.kind) {
            case 0:
                Float ratio = valueReader.readFloat();
                complianceSettings.backingStore.set(ratio, "cpuInsufficentEventRatio");
                return;
            default:
                Float ratio2 = valueReader.readFloat();
                complianceSettings.backingStore.set(ratio2, "renderMuteEventRatio");
                return;
        }
    }
}
