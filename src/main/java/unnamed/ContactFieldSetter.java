/*
 * Stores one parsed value into a BrowseSessionsEntity's backing store. Selector 0 stores the
 * result of g() under "companyName", and any other selector stores the result of d() under
 * "phones".
 */
package unnamed;

import java.util.function.Consumer;

public final class ContactFieldSetter implements Consumer {
    public final int selector;
    public final BrowseSessionsEntity target;

    public ContactFieldSetter(BrowseSessionsEntity target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object parseNode) {
        switch(selector) {
            case 0:
                target.backingStore.set(((ParseNode)parseNode).g(), "companyName");
                break;
            default:
                target.backingStore.set(((ParseNode)parseNode).d(new EntityFactory(19)), "phones");
        }
    }
}
