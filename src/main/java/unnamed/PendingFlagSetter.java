/*
 * Marks initialization completed on a parsed object's header store when the object is a Provider2
 * with a non-null header; any other Parsable is left unchanged.
 */
package unnamed;

import java.util.function.Consumer;

public final class PendingFlagSetter implements Consumer {
    @Override
    public final void accept(Object o) {
        Parsable parsable = (Parsable) o;
        if (parsable instanceof Provider2) {
            BackingStore header = ((Provider2) parsable).getHeader();
            if (header != null) {
                header.setInitializationCompleted(true);
            }
        }
    }
}
