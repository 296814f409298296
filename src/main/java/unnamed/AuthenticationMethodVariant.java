/*
 * One class covers two authentication method payloads, chosen by the variant number: the
 * constructor sets the OData type tag, and getFieldDeserializers and serialize add that payload's
 * own fields on top of the parent's. Field values live in the shared backing store, so parsing
 * fills it and serialize reads it back by the same keys.
 */
package unnamed;

import java.util.HashMap;

public final class AuthenticationMethodVariant extends StatusReport {
    public final int variant;

    public AuthenticationMethodVariant(int variant) {
        super(5);
        this.variant = variant;
        // Only variant 1 gets the Windows Hello type tag; every other value, 0 included, gets the
        // software OATH tag.
        switch (variant) {
            case 1:
                setOdataType("#microsoft.graph.windowsHelloForBusinessAuthenticationMethod");
                break;
            default:
                setOdataType("#microsoft.graph.softwareOathAuthenticationMethod");
                break;
        }
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // Here only variant 0 takes the secretKey field, and any other value gets device,
        // displayName and keyStrength. The parent map is copied, so adding keys leaves it
        // unchanged.
        switch (this.variant) {
            case 0:
                HashMap<String, java.util.function.Consumer<ParseNode>> softwareOathMap = new HashMap<>(super.getFieldDeserializers());
                softwareOathMap.put("secretKey", new SecretKeySetter(19, this));
                return softwareOathMap;
            default:
                HashMap<String, java.util.function.Consumer<ParseNode>> windowsHelloMap = new HashMap<>(super.getFieldDeserializers());
                windowsHelloMap.put("device", new PropertyAssignConsumer(4, this));
                windowsHelloMap.put("displayName", new DisplayNameSetter(22, this));
                windowsHelloMap.put("keyStrength", new KeyStrengthSetter(3, this));
                return windowsHelloMap;
        }
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        // Parent fields are written first, then the variant's fields, read from the backing store
        // under the keys the deserializers fill.
        int i = this.variant;
        BackingStore store = this.backingStore;
        switch (i) {
            case 0:
                super.serialize(jsonWriter);
                jsonWriter.writeStringValue("secretKey", (String) store.get("secretKey"));
                return;
            default:
                super.serialize(jsonWriter);
                jsonWriter.writeObjectValue("device", (DeviceInfo) store.get("device"));
                jsonWriter.writeStringValue("displayName", (String) store.get("displayName"));
                jsonWriter.writeEnumValue("keyStrength", (KeyStrength) store.get("keyStrength"));
                return;
        }
    }
}
