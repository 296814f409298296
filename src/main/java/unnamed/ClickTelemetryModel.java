/*
 * Keeps a telemetry object's values in its BackingStore under the keys additionalData, odataType
 * and onClickTelemetryUrl. getFieldDeserializers returns one deserializer per JSON name, each
 * holding this model. serialize writes the two strings and then the additional data.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClickTelemetryModel implements AdditionalDataHolder2, Provider2, Parsable {
	public BackingStore backingStore;

	@Override
	public final Map getAdditionalData() {
		BackingStore backingStore = this.backingStore;
		Map map = (Map) backingStore.get("additionalData");
		// The map is created on first request and stored back, so later calls, serialize included,
		// get the same instance.
		if (map == null) {
			HashMap hashMap = new HashMap();
			backingStore.set(hashMap, "additionalData");
			return hashMap;
		}
		return map;
	}

	@Override
	public final HashMap getFieldDeserializers() {
		HashMap hashMap = new HashMap(2);
		int i = 7;
		hashMap.put("@odata.type", new OdataTypeDeserializer(i, this));
		hashMap.put("onClickTelemetryUrl", new TelemetryUrlDeserializer(2, this));
		return hashMap;
	}

	@Override
	public final BackingStore getBackingStore() {
		return this.backingStore;
	}

	@Override
	public final void serialize(JsonWriter2 jsonWriter2) {
		BackingStore backingStore = this.backingStore;
		jsonWriter2.writeStringValue("@odata.type", (String) backingStore.get("odataType"));
		jsonWriter2.writeStringValue("onClickTelemetryUrl", (String) backingStore.get("onClickTelemetryUrl"));
		jsonWriter2.writeAdditionalData(getAdditionalData());
	}
}
