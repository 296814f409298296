/*
 * A parse callback that stores a node's string in a StatusReport's backing store, under assetId
 * when kind is 0 and under platform for every other kind.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringFieldSetter2 implements Consumer
{
	public final int kind;
	public final StatusReport target;
	
	public StringFieldSetter2(final StatusReport target, final int kind)
	{
		this.kind=kind;
		this.target=target;
	}
	
	@Override
	public final void accept(final Object arg1)
	{
		final int kind=this.kind;
		final StatusReport target=this.target;
		final ParseNode parseNode=(ParseNode)arg1;
		switch(kind)
		{
			case 0:
			{
				final String assetId=parseNode.getStringValue();
				target.backingStore.set(assetId, "assetId");
				break;
			}
			// Any kind other than 0, including negatives, selects platform.
			default:
			{
				final String platform=parseNode.getStringValue();
				target.backingStore.set(platform, "platform");
				break;
			}
		}
	}
}
