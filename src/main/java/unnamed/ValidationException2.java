/*
 * LocatedIOException carrying a message, stream location and cause, all passed to the superclass.
 */
package unnamed;

public final class ValidationException2 extends LocatedIOException {

    public ValidationException2(String message, StreamLocation location, Exception cause) {
        super(message, location, cause);
    }

}
