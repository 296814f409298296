/*
 * Turns one parse node into a folder property on the target and stores it in the target's backing
 * store.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

public final class FolderFieldSetter implements Consumer {
    // 0: childFolderCount; any other value: singleValueExtendedProperties
    public final int index;
    public final AppVersionReport target;

    public FolderFieldSetter(AppVersionReport appVersionReport, int i) {
        this.index = i;
        this.target = appVersionReport;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The index picks the property, so one class serves both keys.
        int i = this.index;
        PropertyHolder propertyHolder = this.target;
        // The argument must be a ParseNode, or the cast throws ClassCastException.
        ParseNode parseNode = (ParseNode) obj;
        switch (i) {
            case 0:
                Integer childFolderCount = parseNode.getIntegerValue();
                propertyHolder.backingStore.set(childFolderCount, "childFolderCount");
                return;
            // Any index other than 0 lands here, for example 1 or -3, and reads a list of objects.
            default:
                List extendedProperties = parseNode.getCollectionOfObjectValues(new ListSelector(24));
                propertyHolder.backingStore.set(extendedProperties, "singleValueExtendedProperties");
                return;
        }
    }
}
