/*
 * Handler for suppressed errors whose method does nothing with them.
 */
package unnamed;

public final class SuppressedErrorHandler extends Checks {
    @Override // unnamed.Checks
    public final void onSuppressedError(Throwable throwable, Throwable originalThrowable) {
    }
}
