package unnamed;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class NotificationSettings implements AdditionalDataHolder2, Provider2, Parsable {
    /*
     Stores model information.
     */
    public final BackingStore backingStore = new BackingStore();

    /*
     Instantiates a new NotificationSettings and sets the default values.
     */
    public NotificationSettings() {
        MessageFormatter.initialize(backingStore, "additionalData");
    }

    /*
     Gets the additionalData property value, storing a new empty map first if none is set.
     @return a Map < String, Object >
     */
    @Override
    public final Map < String, Object > getAdditionalData() {
        // A missing map is created and stored before it is returned, so callers never receive
        // null.
        BackingStore store = this.backingStore;
        Map < String, Object > map = (Map<String, Object>) store.get("additionalData");
        if (map == null) {
            map = new HashMap<>();
            store.set(map, "additionalData");
        }
        return map;
    }

    /*
     The deserialization information for the current model
     @return a HashMap
     */
    @Override
    public HashMap getFieldDeserializers() {
        // Keys are wire property names. The @odata.type reader is keyed by its wire name, whereas
        // serialize reads that value from the store key "odataType".
        HashMap deserializerMap = new HashMap<>(3);
        deserializerMap.put("defaultLanguage", (new LanguageFieldReader(18, this)));
        deserializerMap.put("endUserNotification", (new NotificationFieldReader(20, this)));
        deserializerMap.put("@odata.type", (new ODataTypeFieldReader(11, this)));
        return deserializerMap;
    }

    /*
     Gets the backingStore property value. Stores model information.
     @return a BackingStore
     */
    @Override
    public final BackingStore getHeader() {
        return this.backingStore;
    }

    /*
     Serializes information the current object
     @param writer Serialization writer to use to serialize this model
     */
    @Override
    public void serialize(final JsonWriter2 writer) {
        {
            String defaultLanguage = (String) this.backingStore.get("defaultLanguage");
            writer.writeStringValue("defaultLanguage", defaultLanguage);
        }

        {
            NotificationMessage value = (NotificationMessage) this.backingStore.get("endUserNotification");
            writer.writeObjectValue("endUserNotification", value);
        }

        {
            String odataType = (String) this.backingStore.get("odataType");
            writer.writeStringValue("@odata.type", odataType);
        }

        // Additional data is written last, after the named properties. Because this goes through
        // getAdditionalData, serializing an object that has none stores an empty map as a side
        // effect.
        Map < ? , ? > map = this.getAdditionalData();
        writer.writeAdditionalData(map);
    }
}
