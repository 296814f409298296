/*
 * A base scheduler task that resumes a continuation when run. run takes the subclass's state,
 * enters the continuation's thread context, and resumes with one of three things: the state's
 * failure, the job's cancellation, or the successful value. It then restores the context.
 * Subclasses supply the delegate, which run casts to DispatchedContinuation, and the state. Errors
 * raised while resuming are reported through the delegate's context instead of propagating.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends SchedulerTask {

    /**
     * Modes 1 and 2 make run check the job for cancellation before resuming with a successful
     * value. Other modes skip that check.
     */
    public int dispatchMode;

    public DispatchedTask(int dispatchMode) {
        super(0L, false);
        this.dispatchMode = dispatchMode;
    }

    /**
     * Hook invoked with the job's cancellation exception before the
     * continuation is resumed with it. Does nothing by default.
     */
    public void onCancellation(CancellationException cause) {}

    /**
     * A CompletedExceptionally state yields its cause. Any other state, including null, yields
     * null and is treated as success.
     */
    public Throwable getExceptionalResult(Object state) {
        return (state instanceof CompletedExceptionally) ?
                ((CompletedExceptionally) state).cause : null;
    }

    /**
     * Returns the state unchanged. Subclasses may override this to unwrap it before resuming.
     */
    public Object getSuccessfulResult(Object state) {
        return state;
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw (DispatchFailure) null;
            }
            final ContinuationDelegate delegate = getDelegate();
            final DispatchedContinuation dispatched = (DispatchedContinuation) delegate;
            final Continuation continuation = dispatched.continuation;
            final BuilderStep context = continuation.getContext();
            // The value returned here is the one restored in finally, so enter and restore always
            // work on the same value.
            final Object countOrElement = ParcelReader.threadContextEnter(context, dispatched.countOrElement);
            final ThreadContextState updateState;
            // An UNDEFINED marker skips updateThreadContext and leaves updateState null, which
            // still causes the restore below.
            if (countOrElement != ParcelReader.UNDEFINED) {
                updateState = CharChecks.updateThreadContext(continuation, context, countOrElement);
            } else {
                updateState = null;
            }
            try {
                final BuilderStep currentContext = continuation.getContext();
                final Object takeState = takeState();
                final Throwable exception = getExceptionalResult(takeState);
                // The job is looked up only for a successful state in mode 1 or 2. For example, a
                // mode-0 task or an exceptional state never consults the job.
                final Job job = (exception == null && (dispatchMode == 1 || dispatchMode == 2)) ?
                        (Job) currentContext.resolve(PriorityConfigProvider.Key) : null;
                // An inactive job turns what would be a success into a FailureResult carrying the
                // job's cancellation exception. onCancellation sees that exception first.
                if (job != null && !job.isActive()) {
                    final CancellationException cancellation = job.getCancellationException();
                    onCancellation(cancellation);
                    cancellation.getClass();
                    continuation.resumeWith(new FailureResult(cancellation));
                } else {
                    if (exception != null) {
                        continuation.resumeWith(new FailureResult(exception));
                    } else {
                        continuation.resumeWith(getSuccessfulResult(takeState));
                    }
                }
            } finally {
                // Restoring happens even when resuming throws. It is skipped only when updateState
                // exists and reports that no restore is needed.
                if (updateState == null || updateState.needsRestore()) {
                    ParcelReader.threadContextRestore(context, countOrElement);
                }
            }
        } catch (DispatchFailure failure) {
            // A DispatchFailure is unwrapped, and its cause is reported to the handler.
            Checks.handleCoroutineException(getDelegate().getContext(), failure.cause);
        } catch (Throwable t) {
            // Any other throwable is treated as a fault in the dispatch machinery and wrapped.
            handleFatalException(t);
        }
    }

    /**
     * Wraps the throwable in a ConfigError whose message names this task, then reports it through
     * the delegate's context rather than rethrowing it.
     */
    public final void handleFatalException(Throwable exception) {
        ConfigError w = new ConfigError("Fatal exception in coroutines machinery for " + this +
                ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        Checks.handleCoroutineException(getDelegate().getContext(), w);
    }

    public abstract ContinuationDelegate getDelegate();

    public abstract Object takeState();
}
