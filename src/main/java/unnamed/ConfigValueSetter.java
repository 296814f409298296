/*
 * Copies one value from a ValueReader into the target's backing store, with kind choosing the
 * setting: kind 0 stores a string under "osMaximumVersion", and every other kind stores a Boolean
 * under "storageRequireEncryption".
 */
package unnamed;

import java.util.function.Consumer;

public final class ConfigValueSetter implements Consumer {
    public final int kind;
    public final PolicyFieldSink target;

    public ConfigValueSetter(PolicyFieldSink sink, int kind) {
        this.kind = kind;
        this.target = sink;
    }

    @Override
    public final void accept(Object o) {
        // Only 0 has its own case, so kind 1 and kind 9 both reach the default branch and write
        // the Boolean entry.
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) o;
                PropertyHolder propertyHolder = this.target;
                String stringValue = valueReader.getStringValue();
                propertyHolder.backingStore.set(stringValue, "osMaximumVersion");
                return;
            default:
                ValueReader valueReader2 = (ValueReader) o;
                PropertyHolder propertyHolder2 = this.target;
                Boolean booleanValue = valueReader2.getBooleanValue();
                propertyHolder2.backingStore.set(booleanValue, "storageRequireEncryption");
                return;
        }
    }
}
