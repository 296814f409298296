/*
 * Anything that can report a Class through getType.
 */
package unnamed;

public interface TypeProvider {
    Class getType();
}
