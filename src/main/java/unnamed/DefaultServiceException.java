/*
 * Subclass of NumberScanner whose only constructor defers to the parent's.
 */
package unnamed;

public final class DefaultServiceException extends NumberScanner {

    public DefaultServiceException() {
        super();
    }

}
