/*
 * Consumer that, given a BackedModel with a non-null backing store, marks that store's
 * initialization as not completed; any other Parsable, or a null store, is left alone.
 */
package unnamed;

import java.util.function.Consumer;

public final class CancellationHandler3 implements Consumer {

    @Override
    public final void accept(Object obj) {
        Parsable parsable = (Parsable) obj;
        if (parsable instanceof BackedModel) {
            BackedModel jsonr = (BackedModel) parsable;
            BackingStore header = jsonr.getHeader();
            if (header != null) {
                header.setInitializationCompleted(false);
            }
        }
    }
}
