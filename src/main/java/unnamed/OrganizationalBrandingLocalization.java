/*
 * Sets its type tag and returns a copy of the parent's deserializer map without adding any fields.
 */
package unnamed;

import java.util.HashMap;

public final class OrganizationalBrandingLocalization extends StatusReport {
    public OrganizationalBrandingLocalization() {
        super(23);
        setOdataType("#microsoft.graph.organizationalBrandingLocalization");
    }

    @Override

    public final HashMap getFieldDeserializers() {
        return new HashMap(super.getFieldDeserializers());
    }
}
