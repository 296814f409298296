/*
 * Final service error exception that only passes its message to the base class.
 */
package unnamed;

public final class MessageException2 extends ServiceErrorException {
    public MessageException2(String message) {
        super(message);
    }
}
