/*
 * Error subclass with a message and an optional cause, so catch blocks for Exception do not catch
 * it.
 */
package unnamed;

public final class FatalCoroutineException extends Error {
    public FatalCoroutineException(String str) {
        super(str);
    }

    public FatalCoroutineException(String str, Throwable th) {
        super(str, th);
    }
}
