/*
 * A message model whose constructor tags it with the engagementConversationQuestionMessage OData
 * type, and which adds one title field. b extends the parent's field handlers with a title entry,
 * and d writes the parent's fields before writing title from store d.
 */
package unnamed;

import java.util.HashMap;

public final class EngagementConversationQuestionMessage extends zz1
{
	public EngagementConversationQuestionMessage()
	{
		this.h("#microsoft.graph.engagementConversationQuestionMessage");
	}

	@Override
	public final HashMap b()
	{
		HashMap map = new HashMap(super.b());
		
		map.put("title", new tr1(20, this));
		
		return map;
	}
	
	@Override
	public final void d(vp5 writer)
	{
		super.d(writer);
		xy2 store = this.d;
		writer.M("title", ((String) store.b("title")));
	}
}
