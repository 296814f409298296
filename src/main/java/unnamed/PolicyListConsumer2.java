/*
 * Reads a list of objects from the ValueReader and stores it on the owner by kind. Kind 0 uses
 * PoliciesFactory(14) and stores the list under "appManagementPolicies". Any other kind uses
 * ODataTypeFactory(22) and stores it under "featureRolloutPolicies".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class PolicyListConsumer2 implements Consumer {
	public final int kind;
	public final AppVersionReport owner;

	public PolicyListConsumer2(final AppVersionReport deviceReportParsable, final int kind) {
		this.kind = kind;
		this.owner = deviceReportParsable;
	}

	@Override
	public final void accept(final Object o) {
		final int kind = this.kind;
		// The owner is used through its PropertyHolder type to reach the shared data store.
		final PropertyHolder propertyHolder = this.owner;
		final ValueReader dictionaryDeserializer = (ValueReader) o;
		switch (kind) {
		case 0: {
			final List policies = dictionaryDeserializer.getCollectionOfObjectValues(new PoliciesFactory(14));
			propertyHolder.data.set(policies, "appManagementPolicies");
			break;
		}
		default: {
			final List policies2 = dictionaryDeserializer.getCollectionOfObjectValues(new ODataTypeFactory(22));
			propertyHolder.data.set(policies2, "featureRolloutPolicies");
			break;
		}
		}
	}
}
