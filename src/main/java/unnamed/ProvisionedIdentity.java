/*
 * Model for the provisionedIdentity type that adds "details" and "identityType" on top of what xw2
 * provides, both in the map from b() and when written out.
 */
package unnamed;

import java.util.HashMap;

public final class ProvisionedIdentity extends xw2 {
    public ProvisionedIdentity() {
        e("#microsoft.graph.provisionedIdentity");
    }

    @Override
    public final HashMap b() {
        // Copies the parent's map, so adding the two entries leaves the map returned by super.b()
        // untouched.
        HashMap hashMap = new HashMap(super.b());
        hashMap.put("details", new ot4(18, this));
        hashMap.put("identityType", new pt4(14, this));
        return hashMap;
    }

    @Override
    public final void d(vp5 serializationWriter) {
        // Parent fields are written first, then the two values read from backing store d.
        super.d(serializationWriter);
        xy2 backingStore = this.d;
        serializationWriter.K("details", (ne1) backingStore.b("details"));
        serializationWriter.M("identityType", (String) backingStore.b("identityType"));
    }
}
