/*
 * Consumer that reads a collection of strings from a parse node and stores the list on an
 * EndDateHolder's writer. The kind fixed at construction picks the key, and 0 means
 * administrativeUnitIdFilters.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FilterListSetter
        implements Consumer {
    public final int kind;
    public final EndDateHolder builder;

    public FilterListSetter(EndDateHolder endDateHolder, int kind) {
        this.kind = kind;
        this.builder = endDateHolder;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        PropertyHolder propertyHolder = this.builder;
        ParseNode parseNode = (ParseNode) object;
        switch (kind) {
            // All other kinds store the list as ipAddressFilters. Both branches ask the node for
            // String primitives, not objects.
            default: {
                List list = parseNode.getCollectionOfPrimitiveValues(String.class);
                propertyHolder.writer.set(list, "ipAddressFilters");
                break;
            }
            case 0: {
                List list = parseNode.getCollectionOfPrimitiveValues(String.class);
                propertyHolder.writer.set(list, "administrativeUnitIdFilters");
                break;
            }
        }
    }
}
