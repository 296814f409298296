/*
 * Consumer that reads one Boolean from a ValueReader and stores it in the sink's backing store.
 * The key is picked by the setter code fixed at construction.
 */
package unnamed;

import java.util.function.Consumer;

public final class PolicyFlagWriter implements Consumer {
    public final int setter;
    public final PolicyFieldSink propertySink;

    public PolicyFlagWriter(PolicyFieldSink propertySink, int setter) {
        this.setter = setter;
        this.propertySink = propertySink;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int setter = this.setter;
        PolicyFieldSink propertySink = this.propertySink;
        ValueReader reader = (ValueReader) obj;
        // Code 0 stores the Boolean under "codeIntegrityEnabled". Any other code stores it under
        // "passwordRequiredToUnlockFromIdle".
        switch (setter) {
            case 0: {
                Boolean codeIntegrityEnabled = reader.getBooleanValue();
                propertySink.backingStore.set(codeIntegrityEnabled, "codeIntegrityEnabled");
                return;
            }
            default: {
                Boolean passwordRequired = reader.getBooleanValue();
                propertySink.backingStore.set(passwordRequired, "passwordRequiredToUnlockFromIdle");
                return;
            }
        }
    }
}
