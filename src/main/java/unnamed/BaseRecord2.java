/*
 * Abstract subclass of AtomicHelper that adds no members.
 */
package unnamed;

public abstract class BaseRecord2 extends AtomicHelper {}
