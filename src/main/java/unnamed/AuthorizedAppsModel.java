/*
 * Holds a model whose values all live in one backing store keyed by name. getFieldDeserializers
 * maps incoming JSON property names to reader objects bound to this instance. serialize writes the
 * authorized app ID list, the type string and any extra properties back out. The backingStore
 * field has no initializer, so it must be assigned before getAdditionalData or serialize is
 * called.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AuthorizedAppsModel
        implements AdditionalDataHolder2,
        Provider2,
        BackedModel {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        Map map = (Map) backingStore.get("additionalData");
        // The extras map is created and saved on first access, so later calls and serialize all
        // share one map instance.
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("authorizedAppIds", new PropertyBinder(13, this));
        hashMap.put("@odata.type", new InboundTrustFactory(18, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 writer) {
        BackingStore backingStore = this.backingStore;
        writer.writeCollectionOfObjectValues("authorizedAppIds", (List) backingStore.get("authorizedAppIds"));
        // The JSON name "@odata.type" is filled from the store key "odataType", not from a key of
        // the same name.
        writer.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        writer.writeAdditionalData(this.getAdditionalData());
    }
}
