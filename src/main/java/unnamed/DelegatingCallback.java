/*
 * Callback that forwards each event to a single Action by calling its perform method.
 */
package unnamed;

public final class DelegatingCallback extends CallbackBase {
    public final Action delegate;
    public DelegatingCallback(final Action delegate) {
        this.delegate = delegate;
    }
    @Override
    public final void onEvent() {
        this.delegate.perform();
    }
}
