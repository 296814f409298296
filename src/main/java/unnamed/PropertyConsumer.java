/*
 * Reads one typed value from a ValueReader and stores it in a CapabilitySetting's property store
 * under a key chosen by selector. Selector 0 stores a boolean as isDisabled, 1 a factory-built
 * list as passwordCredentials, 2 a string list as tags, and any other value a string as
 * disabledByMicrosoftStatus.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PropertyConsumer implements Consumer {
    public final int selector;

    public final CapabilitySetting holder;

    public PropertyConsumer(CapabilitySetting settingSetting, int selector) {
        this.selector = selector;
        this.holder = settingSetting;
    }

    @Override
    public final void accept(Object value) {
        int selector = this.selector;
        PropertyHolder setting = this.holder;
        ValueReader reader = (ValueReader) value;

        switch (selector) {
            case 0: {
                Boolean disabled = reader.getBoolean();
                setting.store.setSimpleProperties(disabled, "isDisabled");
                return;
            }

            case 1: {
                // Object lists are read through a factory for each element, unlike the string list
                // in case 2, which takes String.class.
                List list = reader.getList(new BillingProviderFactory(5));
                setting.store.setSimpleProperties(list, "passwordCredentials");
                return;
            }

            case 2: {
                List list = reader.getStringList(String.class);
                setting.store.setSimpleProperties(list, "tags");
                return;
            }

            default: {
                String disabledByMicrosoftStatus = reader.getString();
                setting.store.setSimpleProperties(disabledByMicrosoftStatus, "disabledByMicrosoftStatus");
            }
        }
    }
}
