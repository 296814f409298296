/*
 * Message model that sets its OData type when constructed and uses its parent's field map, copied
 * into a new map.
 */
package unnamed;

import java.util.HashMap;

public final class EngagementConversationMessage extends MessageSerializer {
    public EngagementConversationMessage() {
        setOdataType("#microsoft.graph.engagementConversationSystemMessage");
    }

    @Override
    public final HashMap createFieldMap() {
        return new HashMap(super.createFieldMap());
    }
}
