/*
 * Model object whose values all live in one BackingStore, which getHeader exposes. It writes the
 * registration campaign, the type string and any extra data, and supplies a reader per field for
 * parsing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdditionalDataHolder3 implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override // unnamed.AdditionalDataHolder2
    public final Map getAdditionalData() {
        BackingStore backingStore = this.backingStore;
        // The extra-data map is created lazily and stored back, so later calls return the same map
        // instance.
        Map map = (Map) backingStore.get("additionalData");
        if (map == null) {
            map = new HashMap();
            backingStore.set(map, "additionalData");
        }
        return map;
    }

    @Override // unnamed.Parsable
    public final HashMap getFieldDeserializers() {
        HashMap hashMap = new HashMap(2);
        hashMap.put("authenticationMethodsRegistrationCampaign", new FieldReader(8, this));
        hashMap.put("@odata.type", new TypeFieldReader(6, this));
        return hashMap;
    }

    @Override // unnamed.Provider2
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    @Override // unnamed.Parsable
    public final void serialize(JsonWriter2 jsonWriter2) {
        BackingStore backingStore = this.backingStore;
        jsonWriter2.writeObjectValue("authenticationMethodsRegistrationCampaign", (RegistrationCampaign) backingStore.get("authenticationMethodsRegistrationCampaign"));
        // The @odata.type output is read from the store entry named odataType, not from a key of
        // the same name.
        jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        jsonWriter2.writeAdditionalData(getAdditionalData());
    }
}
