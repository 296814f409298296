/*
 * When cancellation is reported, disposes each holder's Disposable in array order. A holder whose
 * handle is still null ends the loop with an exception, and any handles after it are left
 * undisposed.
 */
package unnamed;

public final class DisposeHandlersOnCancel implements CancellationHandler2 {
    public final HandleHolder[] handles;

    public DisposeHandlersOnCancel(final HandleHolder[] handles) {
        this.handles = handles;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        disposeAll();
    }

    public final void disposeAll() {
        for (final HandleHolder handle : this.handles) {
            final Disposable handler =  handle.handle;
            if (null == handler) {
                RuntimeChecks.throwUninitialized("handle");
                throw null;
            }
            handler.dispose();
        }
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + this.handles + "]";
    }
}
