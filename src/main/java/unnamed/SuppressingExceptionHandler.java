/*
 * Implements suppress by adding the second throwable to the first one's suppressed list.
 */
package unnamed;

public final class SuppressingExceptionHandler extends Checks {
    @Override
    public final void suppress(Throwable throwable, Throwable throwable2) {
        throwable.addSuppressed(throwable2);
    }
}
