/*
 * Checked exception carrying a message, optionally together with the underlying cause.
 */
package unnamed;

public class ProcessingException extends Exception {
    public ProcessingException(String str) {
        super(str);
    }

    public ProcessingException(String str, Throwable th) {
        super(str, th);
    }
}
