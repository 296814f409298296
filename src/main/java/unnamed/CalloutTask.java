/*
 * Consumer that reads one value from a ValueReader and stores it in a StatusReport's store. The
 * index fixed at construction picks what is read: 0 reads a nested object for "accessPackage".
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class CalloutTask implements Consumer {


    public final int index;
    public final StatusReport owner;

    @Override
    public final void accept(Object object) {
        int index = this.index;
        PropertyHolder holder = this.owner;
        ValueReader reader = (ValueReader) object;
        switch (index) {
            case 0x0: {
                AccessPackageHolder accessPackageHolder = (AccessPackageHolder) reader.readObject(new ListSelector(0));
                holder.store.set(accessPackageHolder, "accessPackage");
                return;
            }
            // Every index other than 0 lands here and reads a list for
            // "customExtensionCalloutInstances".
            default: {
                List list = reader.readCollection(new ItemReader(0));
                holder.store.set(list, "customExtensionCalloutInstances");
                return;
            }
        }
    }

    public CalloutTask(StatusReport statusReport, int index) {
        super();
        this.owner = statusReport;
        this.index = index;
    }
}
