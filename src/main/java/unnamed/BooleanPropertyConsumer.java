/*
 * Reads a boolean from a ValueReader and stores it in the holder's property store under a key
 * picked by selector: 0 chooses isEndpointProtectionEnabled, and any other value chooses
 * hasProtection.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanPropertyConsumer implements Consumer {
    public final int selector;

    public final ActionOwner holder;

    public BooleanPropertyConsumer(ActionOwner propertySetting, int selector) {
        this.selector = selector;
        this.holder = propertySetting;
    }

    @Override
    public final void accept(Object value) {
        int selector = this.selector;
        // The ActionOwner is used through its PropertyHolder type, whose store receives the value.
        PropertyHolder property = this.holder;
        ValueReader reader = (ValueReader) value;

        if (selector == 0) {
            Boolean val = reader.getBoolean();
            property.store.setSimpleProperties(val, "isEndpointProtectionEnabled");
            return;
        }

        Boolean val = reader.getBoolean();
        property.store.setSimpleProperties(val, "hasProtection");
    }
}
