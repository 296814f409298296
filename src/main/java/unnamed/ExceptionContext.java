/*
 * Tracks a stack of lookup entries while adapters are resolved through an AdapterRegistry. The
 * stack is used to add a type path to an error message and to clean up when the outermost lookup
 * finishes. On the last pop it removes the registry's lookup chain, and it can copy saved entries
 * into the shared adapter cache.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class ExceptionContext {

    public final AdapterRegistry config;
    public boolean enriched;
    public final ArrayList savedEntries;
    public final ArrayDeque path;

    public ExceptionContext(final AdapterRegistry config) {
        this.config = config;
        this.savedEntries = new ArrayList();
        this.path = new ArrayDeque();
    }

    /**
     * Enriches at most once per context, so later calls return the exception unchanged. A path of
     * one entry with no field name is also returned unchanged.
     */
    public final IllegalArgumentException enrichMessage(final IllegalArgumentException exception) {
        if (this.enriched) {
            return exception;
        }
        this.enriched = true;
        if (this.path.size() == 1
                && ((LookupEntry) this.path.getFirst()).fieldName == null) {
            return exception;
        }
        StringBuilder sb = new StringBuilder(exception.getMessage());
        // Walks from the newest entry to the oldest. For example, a path of outer type A then type
        // B with field x yields the message plus "\nfor B x\nfor A", wrapped around the original
        // exception.
        Iterator iterator = this.path.descendingIterator();
        while (iterator.hasNext()) {
            LookupEntry entry = (LookupEntry) iterator.next();
            sb.append("\nfor ");
            Type type = entry.type;
            String name = entry.fieldName;
            sb.append(type);
            if (name != null) {
                sb.append(' ');
                sb.append(name);
            }
        }
        return new IllegalArgumentException(sb.toString(), exception);
    }

    public final void pop(boolean depthExit) {
        // Cleanup runs only when this pop empties the path; depthExit decides whether saved
        // entries are published to the cache.
        this.path.removeLast();
        if (!this.path.isEmpty()) {
            return;
        }

        this.config.lookupChains.remove();

        if (depthExit) {
            synchronized (this.config.adapterCache) {
                final int count = this.savedEntries.size();
                for (int i = 0; i < count; ++i) {
                    final LookupEntry savedEntry = (LookupEntry) this.savedEntries.get(i);
                    // If the cache already held a value for the key, that value is put back and
                    // copied into the saved entry, so an existing cache entry wins over the saved
                    // one.
                    final Context2 previousValue = (Context2) this.config.adapterCache.put(savedEntry.key, savedEntry.value);
                    if (previousValue != null) {
                        savedEntry.value = previousValue;
                        this.config.adapterCache.put(savedEntry.key, previousValue);
                    }
                }
            }
        }
    }
}
