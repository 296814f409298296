/*
 * Passes a job's cancellation on to one CancellableOperation when the job is cancelled. For a
 * reusable operation it first works on the delegate's state field with compare-and-swap. A claimed
 * marker is replaced by the cancellation exception and the handler stops there. A state that
 * already holds a Throwable also stops it. Any other state is set to null, and then the operation
 * is cancelled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class CancellationHandler extends JobNode {
    public final CancellableOperation future;

    public CancellationHandler(CancellableOperation cancellableContinuation) {
        this.future = cancellableContinuation;
    }

    @Override
    public boolean isCancelling() {
        return true;
    }

    @Override
    public void onCancelled(Throwable th) {
        // The exception is taken from the job once, before the loop, so every path below uses the
        // same instance.
        CancellationException cancellationException = getJob().getCancellationException();
        CancellableOperation operation = this.future;
        if (operation.isReusable()) {
            ClaimableDelegate delegate = (ClaimableDelegate) operation.delegate;
            long fieldOffset = ClaimableDelegate.stateOffset;
            // a claimed delegate takes the cancellation over; otherwise its state is cleared and the operation is cancelled
            postpone:
            while (true) {
                Object objectVolatile = UnsafeHolder.unsafe.getObjectVolatile(delegate, fieldOffset);
                ContextKey key = FileAccess.reusableClaimed;
                if (InsetsControllerImpl2.areEqual(objectVolatile, key)) {
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeHolder.unsafe;
                        // On success the exception replaces the marker and the operation is not
                        // cancelled here; if the state moves away from the marker, the outer loop
                        // reads it again.
                        if (unsafe.compareAndSwapObject(delegate, ClaimableDelegate.stateOffset, key, cancellationException)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(delegate, fieldOffset) == key);
                    continue;
                }
                // A state that is already a Throwable ends the handler without cancelling.
                if (objectVolatile instanceof Throwable) {
                    return;
                }
                Unsafe unsafe2;
                do {
                    unsafe2 = UnsafeHolder.unsafe;
                    // Clearing any other value to null breaks out to the cancel call; a concurrent
                    // change makes the loop retry from a fresh read.
                    if (unsafe2.compareAndSwapObject(delegate, ClaimableDelegate.stateOffset, objectVolatile, null)) {
                        break postpone;
                    }
                } while (unsafe2.getObjectVolatile(delegate, fieldOffset) == objectVolatile);
            }
        }
        operation.cancel(cancellationException);
        // Only a non-reusable operation is detached after cancelling.
        if (!operation.isReusable()) {
            operation.detachChild();
        }
    }
}
