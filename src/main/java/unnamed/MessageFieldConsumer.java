/*
 * Parses one field of a message model, picked by kind, and stores it in the model's backing store.
 * Kind 0 reads a body object, kind 1 reads the hosted-content list, and any other kind reads the
 * last-modified time. Each value is stored under its own key.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.function.Consumer;

public final class MessageFieldConsumer implements Consumer {
    public final int kind;
    public final MessageModel context;

    public MessageFieldConsumer(MessageModel context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void accept(Object node) {
        if(this.kind == 0) {
            // The factory argument lets the reader build the nested body object.
            MessageBody body = (MessageBody)((ValueReader)node).getObjectValue(new PoliciesFactory(7));
            this.context.backingStore.set(body, "body");
        }
        else if(this.kind == 1) {
            List hostedContents = ((ValueReader)node).getCollectionOfObjectValues(new ListSelector(28));
            this.context.backingStore.set(hostedContents, "hostedContents");
        }
        else {
            OffsetDateTime lastModified = ((ValueReader)node).getOffsetDateTimeValue();
            this.context.backingStore.set(lastModified, "lastModifiedDateTime");
        }
    }
}
