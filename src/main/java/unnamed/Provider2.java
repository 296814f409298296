/*
 * Declares a single accessor that returns a ValueStore to callers.
 */
package unnamed;

public interface Provider2 {
    ValueStore getHeader();
}
