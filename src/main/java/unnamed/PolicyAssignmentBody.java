/*
 * Parsable model for a policy assignment body with include and exclude targets, an OData type, a
 * state and additional data. Every value lives in the backing store. getFieldMap supplies the
 * setters used when parsing, and serialize reads the same store keys back out.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PolicyAssignmentBody implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        // The map is created lazily and stored on first access, so later calls and serialize
        // return the same map.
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
    public final HashMap getFieldMap() {
        // Keys are JSON property names; the setters they map to fill the backing store while
        // parsing.
        HashMap hashMap = new HashMap(4);
        hashMap.put("excludeTarget", new TargetFieldSetter(6, this));
        hashMap.put("includeTarget", new PropertySetter3(11, this));
        // The JSON name "@odata.type" corresponds to the store key "odataType" that serialize
        // reads.
        hashMap.put("@odata.type", new TypeFieldSetter(13, this));
        hashMap.put("state", new StateFieldSetter(13, this));
        return hashMap;
    }

    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObject("excludeTarget", (TargetHolder) backingStore.get("excludeTarget"));
        jsonWriter2.writeObject("includeTarget", (TargetHolder) backingStore.get("includeTarget"));
        // Reads the store key "odataType" but writes it under the JSON name "@odata.type".
        jsonWriter2.writeString("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeEnum("state", (TargetState) backingStore.get("state"));
        // Written last; getAdditionalData creates and stores an empty map if none exists yet.
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
