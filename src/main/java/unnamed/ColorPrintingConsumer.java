/*
 * Consumer that writes one parsed value into a Capabilities backing store, with kind picking the
 * field.
 */
package unnamed;

import java.util.function.Consumer;

public final class ColorPrintingConsumer implements Consumer {
    public final int kind;
    public final Capabilities target;

    @Override
    public final void accept(Object obj) {
        // Kind 0 stores the reader's boolean as isColorPrintingSupported; every other kind, e.g.
        // 1, stores its string as odataType.
        switch (this.kind) {
            case 0:
                ValueReader valueReader = (ValueReader) obj;
                Boolean supported = valueReader.getBooleanValue();
                Capabilities capabilities = this.target;
                capabilities.backingStore.set(supported, "isColorPrintingSupported");
                return;
            default:
                ValueReader valueReader2 = (ValueReader) obj;
                this.target.backingStore.set(valueReader2.getStringValue(), "odataType");
                return;
        }
    }

    /**
     * Argument order is capabilities then kind, the reverse of EntitySetter.
     */
    public ColorPrintingConsumer(Capabilities capabilities, int kind) {
        this.kind = kind;
        this.target = capabilities;
    }
}
