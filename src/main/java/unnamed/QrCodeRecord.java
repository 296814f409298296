/*
 * Data model for a QR code, kept in a backing store: getFieldDeserializers maps five JSON names to
 * setters that fill the store, and serialize writes those fields back, followed by any additional
 * data. The JSON name @odata.type is written from the store key odataType.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class QrCodeRecord implements AdditionalDataHolder2, Provider2, Parsable {
    public BackingStore backingStore;

    @Override
    public final Map getAdditionalData() {
        BackingStore backingStoreLocal = this.backingStore;
        Map<String, Object> additionalData = (Map<String, Object>) backingStoreLocal.get("additionalData");
        if (additionalData == null) {
            additionalData = new HashMap<>();
            backingStoreLocal.set(additionalData, "additionalData");
        }
        return additionalData;
    }

    @Override
    public final HashMap getFieldDeserializers() {
        // An initial capacity of 5 matches the five entries added below.
        HashMap<String, Consumer<ParseNode>> deserializers = new HashMap<>(5);

        deserializers.put("binaryValue", new BinaryValueSetter(11, this));
        deserializers.put("errorCorrectionLevel", new ErrorCorrectionSetter(11, this));
        deserializers.put("@odata.type", new PropertySetter(25, this));
        deserializers.put("rawContent", new RawContentSetter(24, this));
        deserializers.put("version", new VersionSetter(19, this));

        return deserializers;
    }

    @Override
    public final BackingStore getHeader() {
        return backingStore;
    }

    @Override
    public final void serialize(JsonWriter2 jsonWriter) {
        BackingStore store = this.backingStore;

        jsonWriter.writeByteArrayValue("binaryValue", (byte[]) store.get("binaryValue"));
        jsonWriter.writeEnumValue("errorCorrectionLevel", (ErrorCorrectionLevel) store.get("errorCorrectionLevel"));
        jsonWriter.writeStringValue("@odata.type", (String) store.get("odataType"));
        jsonWriter.writeByteArrayValue("rawContent", (byte[]) store.get("rawContent"));
        jsonWriter.writeIntegerValue("version", (Integer) store.get("version"));
        // Called last, so unknown properties follow the known fields; it may put an empty map into
        // the store.
        jsonWriter.writeAdditionalData(getAdditionalData());
    }
}
