/*
 * Sets either the text summary or the message history of a ConversationModel from a ValueReader,
 * as picked by the constructor's index.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class TextPropertyConsumer implements Consumer {
    public final int caseIndex;
    public final ConversationModel target;

    public TextPropertyConsumer(ConversationModel conversationModel, int i) {
        this.caseIndex = i;
        this.target = conversationModel;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // Index 0 reads a string into summary; any other index reads a list built by a
        // PoliciesFactory into messageHistory, stored without checking element types.
        switch (this.caseIndex) {
            case 0:
                ValueReader node = (ValueReader) value;
                String str = node.readString();
                this.target.backingStore.set(str, "summary");
                return;
            default:
                ValueReader node2 = (ValueReader) value;
                List list = node2.readObjectList(new PoliciesFactory(29));
                this.target.backingStore.set(list, "messageHistory");
                return;
        }
    }
}
