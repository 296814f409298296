/*
 * Abstract node that subclasses duplicate through copy; index starts at -1.
 */
package unnamed;

public abstract class CopyableNode {
    public int index = -1;

    public abstract CopyableNode copy();
}
