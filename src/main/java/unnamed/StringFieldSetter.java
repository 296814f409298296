/*
 * Writes a string read from a ValueReader into an AppActivation's backingStore: kind 0 sets
 * activationUrl, and any other kind sets appDisplayName.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringFieldSetter implements Consumer {
    public final int kind;
    public final AppActivation target;

    /**
     * Takes target before kind, the reverse of the other field setters' constructors.
     */
    public StringFieldSetter(AppActivation target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        ValueReader reader = (ValueReader) value;
        switch (kind) {
            case 0:
                ((AppActivation)target).backingStore.set(reader.getStringValue(),"activationUrl");
                break;
            default:
                ((AppActivation)target).backingStore.set(reader.getStringValue(),"appDisplayName");
                break;
        }
    }
}
