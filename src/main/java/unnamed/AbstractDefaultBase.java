/*
 * Abstract subclass whose only constructor passes null for all three superclass constructor
 * arguments.
 */
package unnamed;

public abstract class AbstractDefaultBase extends CredentialRequestOptions {

    protected AbstractDefaultBase() {
        super(null, null, null);
    }
}
