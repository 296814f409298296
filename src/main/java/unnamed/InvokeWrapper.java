/*
 * Calls the Callback2 it receives with a new ResultWrapper built from the stored request and null.
 */
package unnamed;

public final class InvokeWrapper implements Callback2 {
    public final RequestAdapter request;

    public InvokeWrapper(RequestAdapter requestAdapter) {
        this.request = requestAdapter;
    }

    @Override // unnamed.Callback2
    public final void invoke(Object obj) {
        ((Callback2) obj).invoke(new ResultWrapper(this.request, null));
    }
}
