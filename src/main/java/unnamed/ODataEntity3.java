/*
 * Model whose values live in a BackingStore. It parses @odata.type through a field consumer and,
 * when serialized, writes that type and any additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ODataEntity3 implements AdditionalDataHolder, BackingStoreParseable, BackedModel {

    public final BackingStore dataStore = new BackingStore();

    public ODataEntity3() {
        StringUtils.initEntry(dataStore, "additionalData");
    }

    /**
     * Creates the map on first use and stores it back, so later calls and serialize share one
     * instance.
     */
    @Override
    public final Map getAdditionalData() {
        BackingStore dataStore = this.dataStore;
        Map map = (Map) dataStore.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            dataStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public HashMap getBackingMap() {
        // Built anew on each call; kind 21 handles @odata.type for this object.
        HashMap map = new HashMap<>(1);
        map.put("@odata.type", new FieldConsumer(21, this));
        return map;
    }

    @Override
    public final BackingStore getHeader() {
        return dataStore;
    }

    @Override
    public void serialize(SerializationWriter serialWriter) {
        serialWriter.writeStringValue("@odata.type", (String) dataStore.get("odataType"));
        serialWriter.writeAdditionalData(getAdditionalData());
    }
}
