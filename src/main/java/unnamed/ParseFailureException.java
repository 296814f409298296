/*
 * Error subclass carrying only a message; callers need not declare it.
 */
package unnamed;

public final class ParseFailureException extends Error {

    public ParseFailureException(final String errorMessage) { super(errorMessage); }

}
