/*
 * Reads one inbound setting object from a ValueReader into the owner's backing store, with kind
 * choosing the field. Kind 0 stores the result under "appServiceConnectInbound", and any other
 * value stores it under "b2bCollaborationInbound". Each branch passes its own factory to getObject
 * and casts the result to that field's type.
 */
package unnamed;

import java.util.function.Consumer;

public final class InboundSettingsConsumer implements Consumer {
    public final int kind;
    public final InboundSettingsHolder owner;

    /**
     * kind is fixed per instance.
     */
    public InboundSettingsConsumer(InboundSettingsHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object input) {
        int kind = this.kind;
        InboundSettingsHolder owner = this.owner;
        ValueReader reader = (ValueReader) input;
        switch (kind) {
            case 0:
                {
                    AppServiceConnectInboundEntry entry = (AppServiceConnectInboundEntry) reader.getObject(new AppServiceConnectInboundFactory(25));
                    owner.store.set(entry, "appServiceConnectInbound");
                    return;
                }
            default:
                {
                    CollaborationFlowEntry flow = (CollaborationFlowEntry) reader.getObject(new GraphTypeFactory(2));
                    owner.store.set(flow, "b2bCollaborationInbound");
                    return;
                }
        }
    }
}
