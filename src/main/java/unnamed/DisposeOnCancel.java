package unnamed;

/**
 * Cancellation handler that disposes the given handle when cancellation happens.
 */
public final class DisposeOnCancel implements CancellationHandler2 {

    /**
     * Constructor.
     *
     * @param host the handle to dispose on cancellation
     */
    public DisposeOnCancel(Disposable host) {
        this.handle = host;
    }

    public final Disposable handle;

    @Override
    public final void onCancellation(final Throwable cause) {
        // The cause is ignored, so the handle is disposed for any cancellation, including a null
        // cause.
        handle.dispose();
    }

    @Override
    public final String toString() {
        return "DisposeOnCancel[" + handle + "]";
    }
}
