/*
 * Declares accessors for a type's name and its integer identifier.
 */
package unnamed;

public interface TypeDescriptor {
    String getTypeName();
    int getTypeId();
}
