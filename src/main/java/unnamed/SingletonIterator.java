/*
 * Yields one element: the first next returns it and sets consumed, after which hasNext is false
 * and further next calls go to Errors.throwNoSuchElement.
 */
package unnamed;

public final class SingletonIterator extends ReadOnlyIterator
{
    public boolean consumed;
    public final Object element;
    
    public SingletonIterator(final Object element) {
        super(3);
        this.element = element;
    }
    
    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }
    
    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.element;
        }
        Errors.throwNoSuchElement();
        return null;
    }
}
