/*
 * Setter callback applied to one parsed JSON value. kind picks the target: 0 stores the value as a
 * Boolean under "isProgramming" in the owner's backing store, and any other kind stores it as a
 * String under "model".
 */
package unnamed;

import java.util.function.Consumer;

public final class ConfigConsumer implements Consumer {
    public final int kind;
    public final NicEvidence owner;

    public ConfigConsumer(NicEvidence nicEvidence, int i) {
        this.kind = i;
        this.owner = nicEvidence;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        NicEvidence nicEvidence = this.owner;
        ValueReader jsonParseNode = (ValueReader) obj;
        switch (i) {
            case 0:
                Boolean isProgramming = jsonParseNode.getBooleanValue();
                nicEvidence.backingStore.set(isProgramming, "isProgramming");
                return;
            default:
                String model = jsonParseNode.getStringValue();
                nicEvidence.backingStore.set(model, "model");
                return;
        }
    }
}
