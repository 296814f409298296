/*
 * Models include and exclude platform lists held in a PropertyStore, parsed through the consumers
 * from getFieldDeserializers and written back by serialize along with any unknown properties. The
 * store field must be set before getAdditionalData or serialize runs.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlatformRestrictions implements AdditionalDataHolder2, Provider2, ParsableModel
{
    public PropertyStore store;
    
    @Override
    public final Map getAdditionalData() {
        final PropertyStore store = this.store;
        // additionalData is created once on first access and saved, so repeated calls share one
        // map.
        Map map = (Map)store.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            store.set(map, "additionalData");
        }
        return map;
    }
    
    @Override
    public final HashMap getFieldDeserializers() {
        final HashMap hashMap = new HashMap(3);
        hashMap.put("excludePlatforms", new ExcludePlatformsConsumer(21, this));
        hashMap.put("includePlatforms", new IncludePlatformsConsumer(11, this));
        hashMap.put("@odata.type", new ODataTypeConsumer(13, this));
        return hashMap;
    }
    
    @Override
    public final PropertyStore getStore() {
        return this.store;
    }
    
    @Override
    public final void serialize(final JsonWriter2 jsonWriter2) {
        final PropertyStore store = this.store;
        jsonWriter2.writeList("excludePlatforms", (List)store.get("excludePlatforms"));
        jsonWriter2.writeList("includePlatforms", (List)store.get("includePlatforms"));
        // The @odata.type JSON key is read from the store's odataType entry.
        jsonWriter2.writeString("@odata.type", (String)store.get("odataType"));
        jsonWriter2.writeAdditionalData(this.getAdditionalData());
    }
}
