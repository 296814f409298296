/*
 * Exception that passes its message unchanged to FormattedException.
 */
package unnamed;

public final class MessageException3 extends FormattedException {
    public MessageException3(String message) {
        super(message);
    }
}
