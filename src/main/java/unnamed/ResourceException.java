/*
 * Adds no state; each constructor passes its message and cause arguments straight to
 * ResourceBaseException.
 */
package unnamed;

public final class ResourceException extends ResourceBaseException {
    public ResourceException(String str) {
        super(str);
    }

    public ResourceException(String str, Throwable th) {
        super(str, th);
    }

    public ResourceException(Throwable th) {
        super(th);
    }
}
