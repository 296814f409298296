/*
 * Parse callback that reads one field from a ParseNode and writes it into the holder's backing
 * store under a fixed key. Action 0 reads an object through ModelFactory2(22) and stores it as an
 * Address under "address"; any other action stores the node's string under "phone".
 */
package unnamed;

import java.util.function.Consumer;

public final class ContactConsumer implements Consumer {
    public final int action;
    public final SessionHolder holder;

    public ContactConsumer(SessionHolder sessionHolder, int i) {
        this.action = i;
        this.holder = sessionHolder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        ParseNode parseNode = (ParseNode) obj;
        SessionHolder sessionHolder = this.holder;
        switch (i) {
            case 0:
                sessionHolder.backingStore.set((Address) parseNode.getObjectValue(new ModelFactory2(22)), "address");
                return;
            default:
                sessionHolder.backingStore.set(parseNode.getStringValue(), "phone");
                return;
        }
    }
}
