/*
 * Holds a DNS configuration object and a type tag in a backing store, along with a lazily created
 * map of extra properties. Deserializers fill the store by JSON name and serialize writes the same
 * keys back, ending with the extra properties. The constructor registers the "additionalData"
 * entry through MessageFormatter before anything else uses the store.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DnsSettings implements AdditionalDataHolder2, Provider2, Parsable {
    public final BackingStore backingStore = new BackingStore();

    public DnsSettings() {
        MessageFormatter.initEntry(backingStore, "additionalData");
    }

    @Override
    public final Map getAdditionalData() {
        final BackingStore backingStore = this.backingStore;
        // A missing map is created and stored, so repeated calls return the same map.
        var map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap getFieldDeserializers() {
        final var map = new HashMap(2);
        map.put("dnsConfiguration", new DnsConfigurationFieldDeserializer(24, this));
        map.put("@odata.type", new DnsODataTypeFieldDeserializer(20, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() { return backingStore; }

    @Override
    public void serialize(JsonWriter2 writer) {
        final BackingStore backingStore = this.backingStore;
        writer.writeObject(
            "dnsConfiguration", (DnsConfiguration) backingStore.get("dnsConfiguration"));
        // The JSON name "@odata.type" is read from the store key "odataType".
        writer.writeString("@odata.type", (String) backingStore.get("odataType"));
        writer.writeAdditionalData(getAdditionalData());
    }
}
