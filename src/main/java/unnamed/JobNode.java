/*
 * Base for nodes attached to a job, held either as the job's whole state or as an entry in the
 * node list that the state holds. dispose detaches the node without locks. When the state is this
 * node, it compare-and-swaps the state to a shared empty active state. When the state holds a
 * list, it marks the node removed by swapping its next link for a removed marker. Every node
 * reports itself active and has no list of its own, and subclasses supply the cancellation
 * handling.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class JobNode extends LinkedListNode implements DisposableResource, IncompleteState {
    public JobSupport job;

    public abstract void onCancelled(Throwable cause);

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void dispose() {
        JobSupport job = getJob();
        while (true) {
            Object state = job.getState();
            if (!(state instanceof JobNode)) {
                // the job holds a node list: unlink this node from it
                if (state instanceof IncompleteState && ((IncompleteState) state).getList() != null) {
                    while (true) {
                        Object next = getNext();
                        if (next instanceof RemovedNode) {
                            return;
                        }
                        // A RemovedNode successor means this node is already marked; a next link
                        // that points back to the node itself is also taken as nothing to unlink.
                        if (next == this) {
                            return;
                        }
                        LinkedListNode nextNode = (LinkedListNode) next;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long removedOffset = LinkedListNode.REMOVED_OFFSET;
                        // The marker is read from the successor's removed field, or created and
                        // published there, then swapped into this node's next link; a won swap is
                        // followed by finishRemove on the successor.
                        RemovedNode removed = (RemovedNode) unsafe.getObjectVolatile(nextNode, removedOffset);
                        if (removed == null) {
                            removed = new RemovedNode(nextNode);
                            unsafe.putObjectVolatile(nextNode, removedOffset, removed);
                        }
                        Unsafe unsafe2;
                        long nextOffset;
                        do {
                            unsafe2 = UnsafeAccess.UNSAFE;
                            nextOffset = LinkedListNode.NEXT_OFFSET;
                            if (unsafe2.compareAndSwapObject(this, nextOffset, next, removed)) {
                                nextNode.finishRemove();
                                return;
                            }
                        } while (unsafe2.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            if (state != this) {
                return;
            }
            // this node is the job's only state: replace it with the empty state
            EmptyState empty = LogHelper.EMPTY_ACTIVE;
            Unsafe unsafe;
            long stateOffset;
            do {
                unsafe = UnsafeAccess.UNSAFE;
                stateOffset = JobSupport.STATE_OFFSET;
                if (unsafe.compareAndSwapObject(job, stateOffset, state, empty)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(job, stateOffset) == state);
        }
    }

    @Override
    public final NodeList getList() {
        return null;
    }

    public final JobSupport getJob() {
        JobSupport currentJob = this.job;
        if (currentJob != null) {
            return currentJob;
        }
        InsetsControllerImpl2.throwUninitialized("job");
        throw null;
    }

    public abstract boolean isCancelling();

    @Override
    public final String toString() {
        // Produces, for example, Foo@1a2b[job@3c4d]: the simple class name, this node's hex
        // address, then the job's hex address.
        return new StringBuilder(getClass().getSimpleName()).append('@').append(LogHelper2.hexAddress((Object) this)).append("[job@").append(LogHelper2.hexAddress((Object) getJob())).append(']').toString();
    }
}
