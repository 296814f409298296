/*
 * Adds a validatingDomains collection to its parent's fields, both when reading and when writing.
 */
package unnamed;

import java.util.HashMap;

public final class FederatedTokenPolicy extends DeletedItemEntity {
    public FederatedTokenPolicy() {
        // Every new instance starts with this OData type set, before any field is read.
        setOdataType("#microsoft.graph.federatedTokenValidationPolicy");
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("validatingDomains", new ValidatingDomainsSetter(15, this));
        return hashMap;
    }

    @Override
    public final void serialize(SerializationWriter writer) {
        super.serialize(writer);
        writer.writeCollection("validatingDomains", (DomainList) this.backingStore.get("validatingDomains"));
    }
}
