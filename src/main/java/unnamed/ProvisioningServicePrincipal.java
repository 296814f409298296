/*
 * Model subtype that stamps its own odata type when constructed and returns a fresh copy of
 * exactly the parent's field deserializers.
 */
package unnamed;

import java.util.HashMap;

public final class ProvisioningServicePrincipal extends AuthorInfo {

    public ProvisioningServicePrincipal() {
        setOdataType("#microsoft.graph.provisioningServicePrincipal");
    }

    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap map = new HashMap(super.getFieldDeserializers());
        return map;
    }
}
