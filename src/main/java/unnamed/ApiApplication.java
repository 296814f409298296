package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * ApiApplication
 */
@SuppressWarnings({"unused"})
public final class ApiApplication implements AdditionalDataHolder2, Provider2, ChunkManager {

    /** Stores model information. */
    public PropertyStore backingStore;

    /**
     * Gets the additional data of this model, creating and storing an empty map on first use.
     * @return a {@link Map<String, Object>}
     */
    @Override
    @SuppressWarnings("unchecked")
    public java.util.Map<String, Object> getAdditionalData() {
        // The new map is stored back on first read, so entries callers add to the returned map
        // stay in the store and are written by serialize.
        Map<String, Object> value = (Map<String, Object>) backingStore.get("additionalData");
        if(value == null) {
            value = new HashMap<String, Object>(); backingStore.set(value, "additionalData");
        }
        return value;
    }
    /**
     * The deserialization information for the current model
     * @return a map from field name to the action that reads it
     */
    @Override
    public HashMap<String, Consumer<ValueReader>> getFieldDeserializers() {
        // Keys are wire names. "@odata.type" is stored under "odataType", the key serialize reads.
        // The capacity of 6 matches the six entries.
        final HashMap<String, Consumer<ValueReader>> deserializerMap = new HashMap<String, Consumer<ValueReader>>(6);
        deserializerMap.put("acceptMappedClaims", n -> { backingStore.set(n.getBooleanValue(), "acceptMappedClaims"); });
        deserializerMap.put("knownClientApplications", n -> { backingStore.set(n.getCollectionOfPrimitiveValues(UUID.class), "knownClientApplications"); });
        deserializerMap.put("oauth2PermissionScopes", n -> { backingStore.set(n.getCollectionOfObjectValues(PermissionScope::new), "oauth2PermissionScopes"); });
        deserializerMap.put("@odata.type", n -> { backingStore.set(n.getStringValue(), "odataType"); });
        deserializerMap.put("preAuthorizedApplications", n -> { backingStore.set(n.getCollectionOfObjectValues(PreAuthorizedApplication::new), "preAuthorizedApplications"); });
        deserializerMap.put("requestedAccessTokenVersion", n -> { backingStore.set(n.getIntegerValue(), "requestedAccessTokenVersion"); });
        return deserializerMap;
    }
    /**
     * Gets the backing store of this model.
     * @return a {@link PropertyStore}
     */
    @Override
    public PropertyStore getHeader() {
        // Returns the backing store itself, so changes through it are changes to this model.
        return this.backingStore;
    }
    /**
     * Serializes information the current object
     * @param writer Serialization writer to use to serialize this model
     */
    @Override
    public void serialize(final JsonWriter2 writer) {
        // Each wire name and store key here must match getFieldDeserializers, or a value read in
        // would be written out under a different name or not at all.
        writer.writeBooleanValue("acceptMappedClaims", (Boolean) backingStore.get("acceptMappedClaims"));
        writer.writeCollectionOfPrimitiveValues("knownClientApplications", (List) backingStore.get("knownClientApplications"));
        writer.writeCollectionOfObjectValues("oauth2PermissionScopes", (List) backingStore.get("oauth2PermissionScopes"));
        writer.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
        writer.writeCollectionOfObjectValues("preAuthorizedApplications", (List) backingStore.get("preAuthorizedApplications"));
        writer.writeIntegerValue("requestedAccessTokenVersion", (Integer) backingStore.get("requestedAccessTokenVersion"));
        // Additional data goes last, after the known fields. getAdditionalData stores an empty map
        // if there is none, so serializing can add that entry to the store.
        writer.writeAdditionalData(getAdditionalData());
    }
}
