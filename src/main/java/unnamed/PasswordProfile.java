/*
 * Holds a password profile in a backing store and maps it to and from JSON. getFieldDeserializers
 * gives one handler per wire field, and serialize writes the same four fields followed by any
 * additional data. Every method reads backingStore, so it must be assigned first.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PasswordProfile implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // Creates and stores an empty map on first use, so later calls and serialize see the same
        // instance.
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        if (map != null) {
            return map;
        }
        HashMap hashMap = new HashMap();
        backingStore.set(hashMap, "additionalData");
        return hashMap;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(4);
        hashMap.put("forceChangePasswordNextSignIn", new ForceChangeFunction(7, this));
        hashMap.put("forceChangePasswordNextSignInWithMfa", new PropertyAssigner2(14, this));
        hashMap.put("@odata.type", new ODataTypeSupplier(17, this));
        hashMap.put("password", new PasswordFunction(11, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeBoolean("forceChangePasswordNextSignIn", (Boolean) backingStore.get("forceChangePasswordNextSignIn"));
        jsonWriter2.writeBoolean("forceChangePasswordNextSignInWithMfa", (Boolean) backingStore.get("forceChangePasswordNextSignInWithMfa"));
        // The wire name @odata.type is stored under the key odataType.
        jsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeString("password", (String) backingStore.get("password"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
