/*
 * Reads one value from a ValueReader and stores it in the target's backing store under a key
 * chosen by kind. Kind 0 stores the branding object, kind 1 the country letter code, and any other
 * kind the sync-enabled flag.
 */
package unnamed;

import java.util.function.Consumer;

public final class TenantInfoBinder implements Consumer {
	public final int kind;
	public final CapabilitySetting target;

	public TenantInfoBinder(CapabilitySetting target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object value) {
		switch (this.kind) {
			case 0:
				// The target is declared as a CapabilitySetting but must be an indeterminateMeta,
				// or this cast throws ClassCastException.
				indeterminateMeta holder = (indeterminateMeta) this.target;
				ListOrHashContextSink branding = (ListOrHashContextSink) ((ValueReader) value).readObject(new QueryOptions(23));
				holder.backingStore.put(branding, "branding");
				break;
			case 1:
				((indeterminateMeta) this.target).backingStore.put(((ValueReader) value).readString(), "countryLetterCode");
				break;
			default:
				Boolean enabled = ((ValueReader) value).readBoolean();
				holder = (indeterminateMeta) this.target;
				holder.backingStore.put(enabled, "onPremisesSyncEnabled");
		}

	}
}
