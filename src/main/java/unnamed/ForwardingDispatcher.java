/*
 * Dispatcher wrapper whose dispatchDelayed passes the amount and the buffer unchanged to the
 * wrapped delegate.
 */
package unnamed;

public final class ForwardingDispatcher extends DispatcherBase {
    public ForwardingDispatcher(Dispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public final void dispatchDelayed(long amount, Buffer2 buffer2) {
        delegate.dispatchDelayed(amount, buffer2);
    }
}
