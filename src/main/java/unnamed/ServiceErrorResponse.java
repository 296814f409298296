/*
 * An error model whose properties all live in a PropertyStore keyed by name. getFieldDeserializers
 * maps each incoming field name to a lambda that reads the value and stores it. serialize writes
 * the same five keys back out, followed by the additional-data map. getAdditionalData creates an
 * empty map and stores it when that key reads null.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@SuppressWarnings("unused")
public final class ServiceErrorResponse implements AdditionalDataHolder2, Provider2, ChunkManager {

	/** Stores model information. */
	public PropertyStore backingStore;

	@Override
	public PropertyStore getHeader() {
		return this.backingStore;
	}

    @Override
    @SuppressWarnings("unchecked")
    public java.util.Map<java.lang.String,java.lang.Object> getAdditionalData() {
        Map<String, Object> value = (Map<String, Object>) this.backingStore.get("additionalData");
        // Storing the new map means entries callers add to it are found under additionalData and
        // written out by serialize.
        if (value == null) {
            value = new HashMap<String, Object>();
            this.backingStore.set(value, "additionalData");
        }
        return value;
    }

	@Override
	public HashMap<String, Consumer<ValueReader>> getFieldDeserializers() {
		HashMap<String, Consumer<ValueReader>> deserializerMap = new HashMap<String, Consumer<ValueReader>>(5);
        deserializerMap.put("code", n -> { this.backingStore.set(n.getStringValue(), "code"); });
        // details uses this class as its element factory, so nested errors are read with these
        // same deserializers.
        deserializerMap.put("details", n -> { this.backingStore.set(n.getCollectionOfObjectValues(ServiceErrorResponse::new), "details"); });
        deserializerMap.put("innerError", n -> { this.backingStore.set(n.getObjectValue(InnerErrorData::new), "innerError"); });
        deserializerMap.put("message", n -> { this.backingStore.set(n.getStringValue(), "message"); });
        deserializerMap.put("target", n -> { this.backingStore.set(n.getStringValue(), "target"); });
		return deserializerMap;
	}

    @Override
    public void serialize(final JsonWriter2 writer) {
        writer.writeStringValue("code", (String) this.backingStore.get("code"));
		writer.writeCollectionOfObjectValues("details", (List) this.backingStore.get("details"));
		writer.writeObjectValue("innerError", (InnerErrorData) this.backingStore.get("innerError"));
        writer.writeStringValue("message", (String) this.backingStore.get("message"));
        writer.writeStringValue("target", (String) this.backingStore.get("target"));
        writer.writeAdditionalData(this.getAdditionalData());
    }
}
