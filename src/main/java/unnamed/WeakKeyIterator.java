/*
 * Iterator over map entries whose keys are weak references, yielding only entries whose key is
 * still reachable. advance looks one entry ahead and holds the live key in nextKey, so hasNext is
 * a null check; next wraps that key with its entry and then moves ahead again.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class WeakKeyIterator implements Iterator {
    public final Iterator iterator;
    public Map.Entry entry;
    /**
     * Holding the key strongly here keeps it from being cleared between hasNext and next.
     */
    public Object nextKey;

    public WeakKeyIterator(WeakKeyMapBase weakValueMapBase, Iterator it) {
        this.iterator = it;
        // Priming the look-ahead here makes hasNext correct before the first call to next.
        advance();
    }

    // Skips entries whose weakly referenced key has already been cleared
    public final void advance() {
        this.nextKey = null;
        while (this.iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) this.iterator.next();
            this.entry = entry;
            Object obj = ((IdentityWeakRef) entry.getKey()).get();
            this.nextKey = obj;
            if (obj != null) {
                return;
            }
        }
        this.entry = null;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.nextKey != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj = this.nextKey;
        if (obj != null) {
            try {
                return new WeakKeyEntry(obj, this.entry);
            } finally {
                advance();
            }
        }
        IterationErrors.noSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
