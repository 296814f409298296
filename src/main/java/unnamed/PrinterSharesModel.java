/*
 * Model for a list of recent printer shares plus a type string and free-form extra properties, all
 * kept in one backing store. getFieldDeserializers returns fresh readers bound to this instance
 * for incoming JSON. serialize writes the type, the share list as primitive values and the extras.
 * The backingStore field has no initializer, so it must be assigned before any data is read.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PrinterSharesModel
        implements AdditionalDataHolder2,
        Provider2,
        BackedModel {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // The extras map is created and saved lazily, so callers and serialize see one shared
        // instance.
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("@odata.type", new PrintFieldReader(3, this));
        hashMap.put("recentPrinterShares", new PrinterShareReader(0, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        BackingStore backingStore = this.backingStore;
        writer.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        writer.writeCollectionOfPrimitiveValues("recentPrinterShares", (List) backingStore.get("recentPrinterShares"));
        writer.writeAdditionalData(this.getAdditionalData());
    }
}
