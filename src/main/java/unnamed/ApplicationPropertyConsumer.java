/*
 * Reads one application property from the ValueReader given to accept and puts it into the
 * entity's store under a fixed key, with kind picking the property: 0 the info object, 1 the
 * owners list, 2 the sign-in audience, 3 the owner organization UUID, and any other kind the
 * description.
 */
package unnamed;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public final class ApplicationPropertyConsumer implements Consumer {
    public final int kind;
    public final ApplicationEntity reporter;

    public ApplicationPropertyConsumer(ApplicationEntity applicationEntity, int i) {
        this.kind = i;
        this.reporter = applicationEntity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder propertyHolder = this.reporter;
        ValueReader valueReader = (ValueReader) obj;
        switch (i) {
            case 0:
                // The ModelFactory builds the nested object that readObject returns, which is then
                // cast to ODataTypeBinder before storing.
                ODataTypeBinder info = (ODataTypeBinder) valueReader.readObject(new ModelFactory(10));
                propertyHolder.store.put(info, "info");
                return;
            case 1:
                List owners = valueReader.readObjectList(new ListSelector(5));
                propertyHolder.store.put(owners, "owners");
                return;
            case 2:
                String signInAudience = valueReader.readString();
                propertyHolder.store.put(signInAudience, "signInAudience");
                return;
            case 3:
                UUID organizationId = valueReader.readUuid();
                // The stored key is appOwnerOrganizationId, not the local name, so lookups must
                // use this key.
                propertyHolder.store.put(organizationId, "appOwnerOrganizationId");
                return;
            default:
                String description = valueReader.readString();
                propertyHolder.store.put(description, "description");
                return;
        }
    }
}
