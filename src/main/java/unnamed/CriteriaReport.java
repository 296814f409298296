/*
 * Adds a criteria field to PropertyHolder's deserializer map and writes it back on serialize, both
 * under the same backing-store key.
 */
package unnamed;

import java.util.HashMap;

public final class CriteriaReport extends PropertyHolder {
	@Override
	public final HashMap getFieldDeserializers() {
		HashMap hashMap = new HashMap<>(super.getFieldDeserializers());
		hashMap.put("criteria", new FieldBinder2(8, this));
		return hashMap;
	}

	@Override
	public final void serialize(JsonWriter2 jsonWriter2) {
		super.serialize(jsonWriter2);
		// The stored value must be a CriteriaHolder, or this cast throws.
		jsonWriter2.writeObjectValue("criteria", (CriteriaHolder)this.backingStore.get("criteria"));
	}
}
