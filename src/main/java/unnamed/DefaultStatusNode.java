/*
 * Concrete subclass of BaseEntry that adds no members of its own.
 */
package unnamed;

public final class DefaultStatusNode extends BaseEntry {
}
