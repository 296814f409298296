/*
 * Parsable whose onChange ignores the new writer and whose createMap returns a fresh empty
 * HashMap.
 */
package unnamed;

import java.util.HashMap;

public class NoOpContextSink implements Parsable {
    @Override
    public final void onChange(JsonWriter2 newContext) {
    }

    @Override
    public final HashMap createMap() {
        return new HashMap<>();
    }
}
