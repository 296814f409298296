/*
 * Model that adds one object property, details, to the parent's field readers and JSON output. The
 * property is stored in the backing store under the same key, and the type tag is set at
 * construction.
 */
package unnamed;

import java.util.HashMap;

public final class ProvisioningSystemResource extends AuthorInfo {
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap<String, Object>(super.getFieldDeserializers());
        hashMap.put("details", new ModelFieldReader(16, this));
        return hashMap;
    }
    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeObjectValue("details", (ProvisioningDetails)this.backingStore.get("details"));
    }
    public ProvisioningSystemResource() {
        super();
        this.setOdataType("#microsoft.graph.provisioningSystem");
    }
}
