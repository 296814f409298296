/*
 * Sets one of two properties on a SheetTarget from a ValueReader, with the constructor's index
 * picking the property.
 */
package unnamed;

import java.util.function.Consumer;

public final class ColumnPropertyConsumer implements Consumer {
    public final int caseIndex;
    public final SheetTarget target;

    public ColumnPropertyConsumer(SheetTarget sheetTarget, int i) {
        this.caseIndex = i;
        this.target = sheetTarget;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (this.caseIndex) {
            case 0:
                ValueReader node = (ValueReader) value;
                // Index 0 reads an Integer and stores it as columnIndex; it stays boxed, so a null
                // read is stored without throwing.
                Integer columnIndex = node.readInt();
                this.target.backingStore.set(columnIndex, "columnIndex");
                return;
            default:
                ValueReader node2 = (ValueReader) value;
                // Any other index reads a nested object through a ValueCollectionParser and casts
                // it to TextContent; a result of another class throws ClassCastException.
                TextContent textContent = (TextContent) node2.readObject(new ValueCollectionParser(8));
                this.target.backingStore.set(textContent, "text");
                return;
        }
    }
}
