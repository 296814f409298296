/*
 * A Call that already holds a CallResult built from the given throwable. getResponse and
 * getCachedResponse both return that result, isExecuted reports false, and execute, retry and
 * cancel throw IllegalStateException.
 */
package unnamed;

public final class FailedCall implements Call {
    public final CallResult response;

    public FailedCall(Throwable th) {
        this.response = new CallResult(this, th, 2);
    }

    @Override // unnamed.Call
    public final ExecutionResult execute() {
        throw new IllegalStateException("unexpected call");
    }

    @Override // unnamed.Call
    public final CallResult getResponse() {
        return this.response;
    }

    @Override // unnamed.Call
    public final Call retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override // unnamed.Call
    public final boolean isExecuted() {
        return false;
    }

    @Override // unnamed.Call
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override // unnamed.Call
    public final CallResult getCachedResponse() {
        return this.response;
    }
}
