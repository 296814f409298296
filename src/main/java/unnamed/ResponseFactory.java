/*
 * Creates an empty parsable object of the type chosen by kind; the reader argument is not
 * consulted.
 */
package unnamed;

public final class ResponseFactory implements ObjectFactory2 {
    public final int kind;

    public ResponseFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Parsable create(ValueReader reader) {
        // Kinds 0 to 4 each have their own type and any other kind yields a WorksheetEntity; kind
        // 0 and the default also get a fresh BackingStore passed to MessageFormatter.setEmptyMap
        // for "additionalData".
        switch ( kind) {
            case 0: {
                ColorHolder holder = new ColorHolder();
                MessageFormatter.setEmptyMap(holder.backingStore = new BackingStore(), "additionalData");
                return holder;
            }
            case 1: {
                return new ColumnWidthHolder();
            }
            case 2: {
                return new WorksheetItem();
            }
            case 3: {
                return new SheetTarget(3);
            }
            case 4: {
                return new ErrorHolder(12);
            }
        }

        WorksheetEntity entity = new WorksheetEntity();
        MessageFormatter.setEmptyMap(entity.backingStore = new BackingStore(), "additionalData");
        return entity;
    }
}
