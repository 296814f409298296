/*
 * An ApiException that carries only a message and no extra context.
 */
package unnamed;

public final class MessageException extends ApiException {
    public MessageException(final String message) {
        super(message);
    }
}
