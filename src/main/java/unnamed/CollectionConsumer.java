/*
 * Consumer that reads a list from a ValueReader and stores it in the held schedule model's
 * property store under a fixed key chosen by kind.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class CollectionConsumer implements Consumer {
    /**
     * Kind 0 reads a list of strings for workforceIntegrationIds; any other value reads parsed
     * objects for timeCards.
     */
    public final int kind;
    public final ScheduleModel holder;

    public CollectionConsumer(ScheduleModel holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder propertyHolder = this.holder;
        ValueReader valueReader = (ValueReader) obj;
        switch (i) {
            case 0:
                List integrationIds = valueReader.readPrimitiveList(String.class);
                propertyHolder.store.setValue(integrationIds, "workforceIntegrationIds");
                return;
            default:
                List timeCards = valueReader.readObjectList(new ItemParserFactory(18));
                propertyHolder.store.setValue(timeCards, "timeCards");
                return;
        }
    }
}
