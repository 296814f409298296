/*
 * Groups a callback, a lock object and an untyped listener list, with no behaviour of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ObserverRegistry {
    public ObjectStateHelper callback;
    public final ReentrantLockBase mutex = new ReentrantLockBase();
    public final ArrayList listeners = new ArrayList();
}
