/*
 * Receiver whose onError passes each error to Checks.handleCoroutineException with its context and
 * always returns true.
 */
package unnamed;

public class LoggingErrorHandler extends ReceiverBase {
    @Override
    public final boolean onError(Throwable th) {
        Checks.handleCoroutineException(this.context, th);
        return true;
    }

    public LoggingErrorHandler(BuilderStep coroutineContext, boolean z) {
        super(coroutineContext, z);
    }
}
