/*
 * Stores one value from a ValueReader in the holder's backing store. Index 0 saves the return path
 * string, and any other index saves a list of strings under the contexts key.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class ReturnPathConsumer implements Consumer {
    public final int index;
    public final BlackAndWhitePageReport holder;

    public ReturnPathConsumer(BlackAndWhitePageReport blackAndWhitePageReport, int index) {
        this.index = index;
        this.holder = blackAndWhitePageReport;
    }

    // Reads one property, chosen by index, into the holder's backing store.
    @Override

    public final void accept(Object obj) {
        int i = this.index;
        PropertyHolder impl = this.holder;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                String str = reader.getStringValue();
                impl.backingStore.set(str, "returnPath");
                return;
            default:
                // Every nonzero index, such as 1 or 2, takes this branch and reads the elements as
                // String values.
                List list = reader.getCollectionOfPrimitiveValues(String.class);
                impl.backingStore.set(list, "contexts");
                return;
        }
    }
}
