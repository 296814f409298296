/*
 * Consumes a parsed node and stores its value in the holder's store under a key chosen by kind.
 * Kind 0 stores the node's string as classId, and any other kind stores its list of strings as
 * topMispronouncedWords.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ClassIdConsumer implements Consumer
{
	public final int kind;
	public final kq5 holder;

	public ClassIdConsumer(kq5 holder, int kind)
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
				zh4 node2 = (zh4) obj;
				String s1 = node2.g();
				Object holder2 = this.holder;
				// The holder is cast to r02 to reach its store field d, so a kq5 that is not an
				// r02 throws ClassCastException here.
				xy2 idStore = ((r02) holder2).d;
				idStore.d(s1,"classId");
				break;
			
			default:
				zh4 node3 = (zh4) obj;
				List words = node3.o(String.class);
				Object holder3 = this.holder;
				xy2 wordStore = ((r02) holder3).d;
				wordStore.d(words,"topMispronouncedWords");
		}
	}
}
