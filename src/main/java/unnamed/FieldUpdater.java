/*
 * Implements the AtomicHelper operations with plain field writes and compare-and-set done while
 * holding the monitor of the Node passed in. Each cas method compares the current field with the
 * expected value by reference, swaps only on a match, and returns whether it swapped; setNext and
 * setThread write Waiter fields directly without locking.
 */
package unnamed;

public final class FieldUpdater extends AtomicHelper {
    @Override
    public final void setNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final boolean casWaiters(Node node, Callback callback, Callback callback2) {
        synchronized (node) {
            // This is an identity comparison, so an equal but distinct object counts as a mismatch
            // and returns false.
            if (node.listeners != callback) {
                return false;
            }
            node.listeners = callback2;
            return true;
        }
    }

    @Override
    public final boolean casValue(Node node, Object obj, Object obj2) {
        synchronized (node) {
            if (node.value != obj) {
                return false;
            }
            node.value = obj2;
            return true;
        }
    }

    @Override
    public final boolean casNext(Node node, Waiter waiter, Waiter waiter2) {
        synchronized (node) {
            if (node.waiters != waiter) {
                return false;
            }
            node.waiters = waiter2;
            return true;
        }
    }
}
