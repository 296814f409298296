/*
 * Reads one property from a ValueReader into a ConversationSettings holder's store, with selector
 * choosing both how the value is read and the key it is stored under. Selectors 0 and 4 read
 * string lists, 1 an object built by a factory, 2 a plain string, and 3 and 5 factory-built lists;
 * any other value falls through to the drives list.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PropertyValueConsumer implements Consumer {
    public final int selector;

    public final ConversationSettings holder;

    public PropertyValueConsumer(ConversationSettings settingSetting, int selector) {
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
                List list = reader.getStringList(String.class);
                setting.store.setSimpleProperties(list, "groupTypes");
                return;
            }

            case 1: {
                // getObject returns Object, so the cast throws ClassCastException if the factory
                // yields anything other than a LicenseState.
                LicenseState state = (LicenseState) reader.getObject(new AuthMethodFactory(1));
                setting.store.setSimpleProperties(state, "licenseProcessingState");
                return;
            }

            case 2: {
                String name = reader.getString();
                setting.store.setSimpleProperties(name, "onPremisesDomainName");
                return;
            }

            case 3: {
                List list = reader.getList(new PermissionGrantMapper(26));
                setting.store.setSimpleProperties(list, "permissionGrants");
                return;
            }

            case 4: {
                List list = reader.getStringList(String.class);
                setting.store.setSimpleProperties(list, "resourceProvisioningOptions");
                return;
            }

            case 5: {
                List list = reader.getList(new ImplicitScopesFactory(5));
                setting.store.setSimpleProperties(list, "transitiveMembers");
                return;
            }

            // This also catches out-of-range selectors, so they write drives rather than failing.
            default: {
                List list = reader.getList(new AndroidApkProviderFactory(4));
                setting.store.setSimpleProperties(list, "drives");
            }
        }
    }
}
