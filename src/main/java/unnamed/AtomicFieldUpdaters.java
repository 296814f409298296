/*
 * Implements the AtomicHelper operations with AtomicReferenceFieldUpdater instances, one per field
 * it touches on an AbstractResolvableFuture or its Waiter nodes. The three cas methods delegate to
 * CasHelper.compareAndSet for the future's listeners, value and waiters fields, and return whether
 * the swap took place. putNext and putThread use lazySet, an ordered store that is cheaper than a
 * volatile write. Its effect is made visible to other threads by a later CAS or volatile write
 * from the same thread. The updaters are kept exactly as passed in, so each one must target the
 * field that its method touches.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends AtomicHelper {
    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicFieldUpdaters(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casListeners(AbstractResolvableFuture future, Listener expect, Listener update) {
        return CasHelper.compareAndSet(this.listenersUpdater, future, expect, update);
    }

    @Override
    public final boolean casValue(AbstractResolvableFuture future, Object expect, Object update) {
        return CasHelper.compareAndSet(this.valueUpdater, future, expect, update);
    }

    @Override
    public final boolean casWaiters(AbstractResolvableFuture future, Waiter expect, Waiter update) {
        return CasHelper.compareAndSet(this.waitersUpdater, future, expect, update);
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        this.waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        this.waiterThreadUpdater.lazySet(waiter, thread);
    }
}
