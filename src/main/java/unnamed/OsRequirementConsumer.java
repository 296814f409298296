/*
 * Writes one value read from a ValueReader into the holder's backing store. Index 0 stores the
 * minimum OS version string, and every other index stores a boolean security requirement.
 */
package unnamed;

import java.util.function.Consumer;

public final class OsRequirementConsumer implements Consumer {
    public final int index;
    public final OsRequirementHolder holder;

    public OsRequirementConsumer(OsRequirementHolder osRequirementHolder, int index) {
        this.index = index;
        this.holder = osRequirementHolder;
    }

    // Reads one property, chosen by index, into the holder's backing store.
    @Override

    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder impl = this.holder;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                String str = reader.getStringValue();
                impl.backingStore.set(str, "osMinimumVersion");
                return;
            default:
                // Any nonzero index, such as 1 or 4, lands here, so indices above 1 behave exactly
                // like 1.
                Boolean bool = reader.getBooleanValue();
                impl.backingStore.set(bool, "securityRequireGooglePlayServices");
                return;
        }
    }
}
