/*
 * Checked exception that carries an integer error code and no message.
 */
package unnamed;

public final class StatusException extends Exception
{
    public final int errorCode;

    public StatusException(final int errorCode) {
        this.errorCode = errorCode;
    }
}
