/*
 * Contract for any object that supplies one value on request through getValue.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();
}
