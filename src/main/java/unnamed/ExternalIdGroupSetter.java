/*
 * Field setter used during deserialization. Kind 0 stores a string as externalId; any other kind
 * reads an object through a DateTimeFactory and stores it as group. Both values go into the
 * owner's backing store.
 */
package unnamed;

import java.util.function.Consumer;

public final class ExternalIdGroupSetter implements Consumer {
    public final int kind;
    public final BlackAndWhitePageReport owner;

    public ExternalIdGroupSetter(BlackAndWhitePageReport blackAndWhitePageReport, int i) {
        this.kind = i;
        this.owner = blackAndWhitePageReport;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder propertyHolder = this.owner;
        ValueReader valueReader = (ValueReader) obj;
        // Only 0 is tested, so kinds 1, 7 or -1 all store group.
        switch (i) {
            case 0:
                String externalId = valueReader.getStringValue();
                propertyHolder.backingStore.set(externalId, "externalId");
                break;
            default:
                ConversationSettings conversationSettings = (ConversationSettings) valueReader.getObjectValue(new DateTimeFactory(0));
                propertyHolder.backingStore.set(conversationSettings, "group");
                break;
        }
    }
}
