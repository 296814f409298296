/*
 * Stores a string read from a ValueReader into a HealthAttestationState under one of three keys,
 * chosen by the index given at construction.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringPropertyConsumer implements Consumer {
    public final int caseIndex;
    public final HealthAttestationState target;

    public StringPropertyConsumer(HealthAttestationState healthAttestationState, int i) {
        this.caseIndex = i;
        this.target = healthAttestationState;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // Index 0 sets operatingSystemRevListInfo, index 1 sets windowsPE, and any other index,
        // negative ones included, sets healthStatusMismatchInfo.
        switch (this.caseIndex) {
            case 0:
                ValueReader node = (ValueReader) value;
                // The string is stored as returned, so a null read sets a null value.
                String str = node.readString();
                this.target.backingStore.set(str, "operatingSystemRevListInfo");
                return;
            case 1:
                ValueReader node2 = (ValueReader) value;
                String str2 = node2.readString();
                this.target.backingStore.set(str2, "windowsPE");
                return;
            default:
                ValueReader node3 = (ValueReader) value;
                String str3 = node3.readString();
                this.target.backingStore.set(str3, "healthStatusMismatchInfo");
                return;
        }
    }
}
