/*
 * Weak reference to a TrackedObject that compares by referent identity and hashes by the identity
 * hash taken at construction, so it keeps the same hash after the referent is cleared.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakRef extends WeakReference {
    public final int hash;

    public IdentityWeakRef(TrackedObject value, ReferenceQueue queue) {
        super(value, queue);
        // The hash is stored here because get() returns null once the referent is collected.
        this.hash = System.identityHashCode(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IdentityWeakRef) {
            // Compares referents with ==, so two references whose referents are both cleared
            // compare equal.
            return ((IdentityWeakRef) obj).get() == get();
        }
        return obj.equals(this);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return String.valueOf(get());
    }
}
