/*
 * Holds one shared anonymous Defaults instance that overrides nothing.
 */
package unnamed;

public abstract class Defaults2 {
    public static final Defaults instance = new Defaults() {};
}
