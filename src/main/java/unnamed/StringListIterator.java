/*
 * Read-only list iterator over a StringList's items, starting at a given position. Moving and
 * index calls go straight to the underlying iterator, and every mutating call throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
  public final ListIterator delegate;

  public StringListIterator(StringList stringList, int i) {
    // The start index follows listIterator rules: 0 to size inclusive, otherwise
    // IndexOutOfBoundsException.
    delegate = stringList.items.listIterator(i);
  }

  @Override
  public final void add(Object obj) {
    // The cast runs before the throw, so a non-String argument raises ClassCastException instead
    // of UnsupportedOperationException.
    String str = (String) obj;
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final boolean hasPrevious() {
    return delegate.hasPrevious();
  }

  @Override
  public final Object next() {
    // Each element is cast to String, so a non-String element fails here.
    return (String) delegate.next();
  }

  @Override
  public final int nextIndex() {
    return delegate.nextIndex();
  }

  @Override
  public final Object previous() {
    return (String) delegate.previous();
  }

  @Override
  public final int previousIndex() {
    return delegate.previousIndex();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object obj) {
    String str = (String) obj;
    throw new UnsupportedOperationException();
  }
}
