/*
 * Unchecked exception whose three constructors pass a message, a cause, or both straight to
 * RuntimeException.
 */
package unnamed;

public final class WrappedRuntimeException2 extends RuntimeException {
    public WrappedRuntimeException2(String str) {
        super(str);
    }

    public WrappedRuntimeException2(String str, Throwable th) {
        super(str, th);
    }

    public WrappedRuntimeException2(Throwable th) {
        super(th);
    }
}
