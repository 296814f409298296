/*
 * Writes one parsed JSON list into a VulnerabilityRecord's backing store, choosing the property by
 * the kind code fixed at construction.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ListValueHandler implements Consumer {

    public final int kind;
    public final VulnerabilityRecord target;

    public ListValueHandler(
            VulnerabilityRecord target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object raw) {
        int kind = this.kind;
        PropertyHolder target = this.target;
        ValueReader node = (ValueReader) raw;
        // Kind 0 reads a list of objects built by ExploitFactory into "exploits". Every other kind
        // reads a list of strings into "commonWeaknessEnumerationIds".
        switch (kind) {
            case 0: {
                List exploits = node.readObjectList(new ExploitFactory(28));
                target.backingStore.set(exploits, "exploits");
                return;
            }
            default: {
                List weaknessIds = node.readPrimitiveList(String.class);
                target.backingStore.set(weaknessIds, "commonWeaknessEnumerationIds");
                return;
            }
        }
    }
}
