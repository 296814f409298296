/*
 * Iterates a DataSource by position from 0 up to the size it had at construction.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator {
	public final DataSource source;
	public int position;
	public final int size;

	public IndexedIterator(DataSource source) {
		this.source = source;
		position = 0;
		// The size is read once here, so items added or removed later change neither the end point
		// nor hasNext.
		size = source.size();
	}

	@Override
	public boolean hasNext() {
		return position < size;
	}

	@Override public Object next() {
		if (position<size) return source.get(position++);
		// Past the end, control goes to Errors.throwNoSuchElement.
		Errors.throwNoSuchElement();
		return null;
	}

	@Override public void remove() {
		throw new UnsupportedOperationException();
	}
}
