/*
 * An ApiException that carries an ErrorContext beside its message, in a public final field set
 * once at construction.
 */
package unnamed;

public final class ContextException extends ApiException {
    public final ErrorContext context;

    public ContextException(final String message, final ErrorContext context) {
        super(message);
        this.context = context;
    }
}
