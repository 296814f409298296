/*
 * A single-method source of a value, returned untyped as an Object.
 */
package unnamed;

public interface ValueSupplier {
	Object getValue();
}
