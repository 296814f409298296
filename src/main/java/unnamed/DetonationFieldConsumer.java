/*
 * Copies one value from a ValueReader into the holder's backing store. Index 0 stores a string.
 * Every other index stores an object built by the reader with a MailboxFactory and cast to
 * DetonationObservables.
 */
package unnamed;

import java.util.function.Consumer;

public final class DetonationFieldConsumer implements Consumer {
    public final int index;
    public final DetonationHolder holder;

    public DetonationFieldConsumer(DetonationHolder detonationHolder, int i) {
        this.index = i;
        this.holder = detonationHolder;
    }

    // Reads one detonation property, chosen by index, into the holder's backing store.
    @Override

    public final void accept(Object obj) {
        int i = this.index;
        DetonationHolder impl = this.holder;
        ValueReader reader = (ValueReader) obj;
        switch (i) {
            case 0:
                String str = reader.getStringValue();
                impl.backingStore.set(str, "detonationVerdictReason");
                return;
            default:
                // The cast assumes the factory yields a DetonationObservables; any other type
                // throws ClassCastException here.
                DetonationObservables detonationObservables = (DetonationObservables) reader.getObjectValue(new MailboxFactory(5));
                impl.backingStore.set(detonationObservables, "detonationObservables");
                return;
        }
    }
}
