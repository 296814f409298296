/*
 * Holds dial-in settings in a BackingStore that getHeader exposes. getFieldDeserializers maps
 * three JSON names to consumers, writeTo writes those values back, and getAdditionalData keeps
 * extra properties in a map stored under additionalData.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DialInSettings implements AdditionalDataHolder2, Provider2, Parsable {
	public BackingStore backingStore;

	@Override
	public final Map getAdditionalData() {
		Map additionalData = (Map) backingStore.get("additionalData");
		// The map is created and stored on first access, so later calls return that same instance.
		if (additionalData == null) {
			additionalData = new HashMap<>();
			backingStore.set(additionalData, "additionalData");
		}
		return additionalData;
	}

	@Override
	public final HashMap getFieldDeserializers() {
		HashMap hashMap = new HashMap<>(3);
		hashMap.put("isDialInBypassEnabled", new DialInBypassConsumer(9, this));
		hashMap.put("@odata.type", new ODataTypeConsumer(29, this));
		hashMap.put("scope", new ScopeConsumer(21, this));
		return hashMap;
	}

	@Override
	public final BackingStore getHeader() {
		return backingStore;
	}

	@Override
	public final void writeTo(final JsonWriter2 writer) {
		writer.writeBoolean("isDialInBypassEnabled", (Boolean) backingStore.get("isDialInBypassEnabled"));
		// Written under the JSON name @odata.type from the store key odataType.
		writer.writeString("@odata.type", (String) backingStore.get("odataType"));
		writer.writeValue("scope", (PermissionScope) backingStore.get("scope"));
		// Going through getAdditionalData stores an empty map when none exists yet.
		writer.writeMap(getAdditionalData());
	}
}
