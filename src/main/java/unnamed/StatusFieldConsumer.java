/*
 * Stores one field from a ValueReader into the owner's data by kind. Kind 0 parses an enum through
 * EnumParser2(9) into "healthCheckStatus", and any other kind reads a string into
 * "virtualNetworkId".
 */
package unnamed;

import java.util.function.Consumer;

public final class StatusFieldConsumer implements Consumer {
	public final int kind;
	public final ListHolder owner;

	public StatusFieldConsumer(final ListHolder apiSettingsManager, final int kind) {
		this.kind = kind;
		this.owner = apiSettingsManager;
	}

	@Override
	public final void accept(final Object o) {
		final int kind = this.kind;
		// ListHolder is used as a PropertyHolder, so its data field is the store that receives the
		// value.
		final PropertyHolder propertyHolder = this.owner;
		final ValueReader dictionaryDeserializer = (ValueReader) o;
		switch (kind) {
		case 0: {
			final HealthCheckStatus healthCheckStatus = (HealthCheckStatus) dictionaryDeserializer.getEnumValue(new EnumParser2(9));
			propertyHolder.data.set(healthCheckStatus, "healthCheckStatus");
			break;
		}
		default: {
			final String virtualNetworkId = dictionaryDeserializer.getStringValue();
			propertyHolder.data.set(virtualNetworkId, "virtualNetworkId");
			break;
		}
		}
	}
}
