/*
 * Adds username and password properties to CredentialBase for JSON reading and writing. Handlers
 * are added to a copy of the parent's map, and serialize writes the parent's fields before these
 * two strings.
 */
package unnamed;

import java.util.HashMap;

/**
 * Credentials model holding a username and a password.
 */
public final class PasswordCredentials extends CredentialBase {

    @Override
    public final HashMap getFieldSerializers() {
        HashMap deserializerMap = new HashMap<>(super.getFieldSerializers());
        deserializerMap.put("password", new FieldAccessorF(20, this));
        deserializerMap.put("username", new FieldAccessorG(24, this));
        return deserializerMap;
    }
    @Override
    public final void serialize(JsonWriter2 writer) {
        super.serialize(writer);
        BackingStore backingStore = this.store;
        writer.writeString("password", (String) backingStore.get("password"));
        writer.writeString("username", (String) backingStore.get("username"));
    }
}
