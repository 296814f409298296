/*
 * Consumes a parsed node and stores its value in the holder's store d under a key chosen by kind.
 * Kind 0 stores the node's list of strings as elementTypes, and any other kind stores the node's
 * string as version.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ElementTypeConsumer implements Consumer
{
	public final int kind;
	public final s3 holder;

	public ElementTypeConsumer(s3 holder, int kind)
	{
		this.kind = kind;
		this.holder = holder;
	}
	
	@Override
	public final void accept(Object obj)
	{
		switch (this.kind)
		{
			case 0:
				zh4 node = (zh4) obj;
				List types = node.o(String.class);
				s3 holder = this.holder;
				holder.d.d(types,"elementTypes");
				break;
			
			default:
				zh4 node2 = (zh4) obj;
				String s1 = node2.g();
				s3 holder2 = this.holder;
				xy2 store = holder2.d;
				store.d(s1,"version");
		}
	}
}
