/*
 * Reads a string property into a directory object's backing store: kind 0 writes assignedTo, and
 * every other kind writes redirectIncidentId.
 */
package unnamed;

import java.util.function.Consumer;

public final class StringFieldConsumer2 implements Consumer {
    public final int kind;
    public final DirectoryObjectBase target;

    /**
     * Takes the target first and then the kind, the reverse of CaseFieldConsumer's argument order.
     */
    public StringFieldConsumer2(DirectoryObjectBase directoryObjectBase, int i) {
        this.kind = i;
        this.target = directoryObjectBase;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        PropertyHolder holder = this.target;
        // The node is cast before the switch, so an argument that is not a ParseNode fails for
        // every kind.
        ParseNode parseNode = (ParseNode) obj;
        switch (i) {
            case 0:
                String stringValue = parseNode.getStringValue();
                BackingStore store = holder.backingStore;
                store.set(stringValue, "assignedTo");
                return;
            default:
                stringValue = parseNode.getStringValue();
                store = holder.backingStore;
                store.set(stringValue, "redirectIncidentId");
                return;
        }
    }
}
