/*
 * Reads one workbook value, picked by kind, from a value reader into the target's backing store.
 * Kind 0 stores an Integer as cellCount; any other kind stores a Boolean as rowHidden.
 */
package unnamed;

import java.util.function.Consumer;

public final class WorkbookItemConsumer implements Consumer {
    public final int kind;
    public final SheetTarget context;

    public WorkbookItemConsumer(SheetTarget context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void accept(Object node) {
        if(this.kind == 0) {
            Integer cellCount = ((ValueReader)node).getIntegerValue();
            this.context.backingStore.set(cellCount, "cellCount");
        }
        else {
            Boolean rowHidden = ((ValueReader)node).getBooleanValue();
            this.context.backingStore.set(rowHidden, "rowHidden");
        }
    }
}
