/*
 * Timeout that forwards every overridden call to another Timeout held in delegate. Each setter
 * returns what the delegate returns, so chained calls continue on the delegate rather than on this
 * wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        // A null delegate is refused at construction with NullPointerException; the public field
        // itself can still be reassigned later.
        if (delegate == null) {
            throw new NullPointerException();
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public final Timeout setDeadline(long j) {
        return this.delegate.setDeadline(j);
    }

    @Override
    public final Timeout timeoutMillis(long j) {
        return this.delegate.timeoutMillis(j);
    }

    @Override
    public final Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final Timeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final long getDeadline() {
        return this.delegate.getDeadline();
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }
}
