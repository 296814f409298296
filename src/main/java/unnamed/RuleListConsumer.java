/*
 * Consumes a parsed node, reads it as a list built with a factory, and stores the list in the
 * holder's store d under a key chosen by kind. Kind 0 uses i3(21) and stores the list as
 * sharePointBrowseSessions; any other kind uses r3(14) and stores it as mailboxInclusionRules.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class RuleListConsumer implements Consumer
{
	public final int kind;
	public final r5 holder;

	public RuleListConsumer(r5 holder, int kind)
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
				List sessions = node.d(new i3(21));
				// The field is declared as r5 but assigned to an r02 variable, which compiles only
				// because r5 is assignable to r02.
				r02 sessionHolder = this.holder;
				sessionHolder.d.d(sessions,"sharePointBrowseSessions");
				break;
			
			default:
				zh4 node2 = (zh4) obj;
				r3 factory = new r3(14);
				List rules = node2.d(factory);
				r02 ruleHolder = this.holder;
				xy2 store = ruleHolder.d;
				store.d(rules,"mailboxInclusionRules");
		}
	}
}
