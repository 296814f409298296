/*
 * Consumer that stores one parsed value on an AttachmentAwareResource's writer, choosing the key
 * and value type by the kind fixed at construction. Kind 0 reads an OffsetDateTime as
 * receivedDateTime, and kind 1 reads a string as conversationId.
 */
package unnamed;

import java.time.OffsetDateTime;
import java.util.function.Consumer;

public final class MessageFieldSetter
        implements Consumer {
    public final int kind;
    public final AttachmentAwareResource builder;

    public MessageFieldSetter(AttachmentAwareResource attachmentAwareResource, int kind) {
        this.kind = kind;
        this.builder = attachmentAwareResource;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // Default catches every kind except 0 and 1, such as 2 or -1, and stores a Boolean
            // under isRead. The order of cases in the switch has no effect.
            default: {
                Boolean flag = parseNode.getBooleanValue();
                propertyHolder.writer.set(flag, "isRead");
                break;
            }
            case 1: {
                String value = parseNode.getStringValue();
                propertyHolder.writer.set(value, "conversationId");
                break;
            }
            case 0: {
                OffsetDateTime offsetDateTime = parseNode.getOffsetDateTimeValue();
                propertyHolder.writer.set(offsetDateTime, "receivedDateTime");
                break;
            }
        }
    }
}
