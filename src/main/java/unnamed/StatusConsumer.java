/*
 * Parses an enum property into a NotificationMessage: kind 0 stores a status detail under status,
 * and any other kind stores a training event under notificationType, each through its own enum
 * factory.
 */
package unnamed;

import java.util.function.Consumer;

public final class StatusConsumer implements Consumer {
    public final int kind;
    public final NotificationMessage target;

    /**
     * Takes the message first and then the kind, the reverse of CaseFieldConsumer's order.
     */
    public StatusConsumer(NotificationMessage message, int i) {
        this.kind = i;
        this.target = message;
    }

    @Override
    public final void accept(Object parseNode) {
        int i = this.kind;
        PropertyHolder obj = this.target;
        ParseNode parseNode2 = (ParseNode) parseNode;
        switch (i) {
            case 0:
                StatusDetail status = (StatusDetail) parseNode2.getEnumValue(new StatusDetailFactory(27));
                obj.backingStore.set(status, "status");
                return;

            default:
                TrainingEvent event = (TrainingEvent) parseNode2.getEnumValue(new EnumMapper(19));
                obj.backingStore.set(event, "notificationType");
                return;
        }
    }
}
