/*
 * Abstract subclass of CharChecks that adds no members of its own.
 */
package unnamed;

public abstract class AbstractPayload extends CharChecks {
}
