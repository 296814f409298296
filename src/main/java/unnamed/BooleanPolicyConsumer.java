/*
 * Reads a boolean from the incoming ValueReader and stores it in the target's backing store, under
 * a key chosen by kind: 0, 1 or any other value.
 */
package unnamed;

import java.util.function.Consumer;

public final class BooleanPolicyConsumer implements Consumer
{
	public final int kind;
	public final SecurityContext target;
	
	public BooleanPolicyConsumer(SecurityContext value, int j)
	{
		super();
		kind = j;
		target = value;
	}

	@Override
	public final void accept(Object input) 
	{
		// Input must be a ValueReader, or the cast throws ClassCastException.
		Boolean adapter = ((ValueReader) input).getBooleanValue();
		switch (kind)
		{
		case 0:
			target.backingStore.set(adapter, "firewallIPSecExemptionsAllowDHCP");
			break;

		case 1:
			target.backingStore.set(adapter, "smartScreenEnableInShell");
			break;

		default:
			target.backingStore.set(adapter, "bitLockerEnableStorageCardEncryptionOnMobile");
			break;
		}
	}
}
