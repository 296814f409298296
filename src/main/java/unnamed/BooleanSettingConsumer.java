/*
 * Stores one boolean read from a ValueReader into the holder's backing store. The index fixed at
 * construction picks the key. The holder is passed in by the caller, so writes land in that shared
 * object's state.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanSettingConsumer implements Consumer {
    public final int index;
    public final SettingsHolder holder;

    public BooleanSettingConsumer(SettingsHolder settingsHolder, int index) {
        this.index = index;
        this.holder = settingsHolder;
    }

    // Reads one boolean property, chosen by index, into the holder's backing store.
    @Override
    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder impl = this.holder;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                Boolean bool = reader.getBooleanValue();
                impl.backingStore.set(bool, "storageBlockRemovableStorage");
                return;
            // Every index other than 0, such as 1 or 5, takes this branch.
            default:
                Boolean bool2 = reader.getBooleanValue();
                impl.backingStore.set(bool2, "diagnosticDataBlockSubmission");
                return;
        }
    }
}
