/*
 * Adds an authorizedApps collection of primitive values to the parent entity. Parsing adds one
 * setter to the inherited set, and serialization writes the list after the parent's fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class AuthorizedAppsEntity extends ManagedEntityBase {

    @Override
    public final HashMap getFieldDeserializers() {
        // Copying the parent's map lets this class add its key without changing the map the parent
        // returned.
        final HashMap hashMap = new HashMap(super.getFieldDeserializers());
        hashMap.put("authorizedApps", new AuthorizedAppsSetter(6, this));
        return hashMap;
    }

    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        super.serialize(jsonWriter2);
        jsonWriter2.writeCollectionOfPrimitiveValues("authorizedApps", (List)backingStore.get("authorizedApps"));
    }
}
