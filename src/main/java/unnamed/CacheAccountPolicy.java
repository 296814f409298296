/*
 * Models a cache-account cleanup policy whose values live in a PropertyStore.
 * getFieldDeserializers maps each of five JSON keys to a consumer built with this object, and
 * serialize writes the same keys back from the store, then any unknown properties from
 * additionalData. The store field must be set before getAdditionalData or serialize runs, since
 * both read from it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CacheAccountPolicy implements AdditionalDataHolder2, Provider2, ParsableModel
{
    public PropertyStore store;
    
    @Override
    public final Map getAdditionalData() {
        final PropertyStore store = this.store;
        // The map is created on first access and saved, so every later call and serialize see the
        // same instance.
        Map map = (Map)store.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            store.set(map, "additionalData");
        }
        return map;
    }
    
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(5);
        hashMap.put("accountDeletionPolicy", new DeletionPolicyConsumer(27, this));
        hashMap.put("cacheAccountsAboveDiskFreePercentage", new CacheThresholdConsumer(9, this));
        hashMap.put("inactiveThresholdDays", new RelayStateFunction(28, this));
        hashMap.put("@odata.type", new PolicyODataTypeConsumer(5, this));
        hashMap.put("removeAccountsBelowDiskFreePercentage", new RemoveThresholdConsumer(21, this));
        return hashMap;
    }
    
    @Override
    public final PropertyStore getStore() {
        return this.store;
    }
    
    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        final PropertyStore store = this.store;
        jsonWriter2.writeEnum("accountDeletionPolicy", (AccountDeletionPolicy)store.get("accountDeletionPolicy"));
        jsonWriter2.writeInteger("cacheAccountsAboveDiskFreePercentage", (Integer)store.get("cacheAccountsAboveDiskFreePercentage"));
        jsonWriter2.writeInteger("inactiveThresholdDays", (Integer)store.get("inactiveThresholdDays"));
        // The @odata.type JSON key is read from the store's odataType entry.
        jsonWriter2.writeString("@odata.type", (String)store.get("odataType"));
        jsonWriter2.writeInteger("removeAccountsBelowDiskFreePercentage", (Integer)store.get("removeAccountsBelowDiskFreePercentage"));
        jsonWriter2.writeAdditionalData(this.getAdditionalData());
    }
}
