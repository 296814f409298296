package unnamed;

import java.util.Iterator;

/**
 * Read-only iterator that applies the transformer of a {@link FilteredIterable} to each element of its source.
 *
 * @param <F> the type of the source elements
 * @param <T> the type of the returned elements
 */
public final class MappedIterator<F, T> implements Iterator<T> {

  public final FilteredIterable mapper;
  public final Iterator<F> delegate;

    /**
     * The source iterator is taken once, here. Each call to next applies the transformer anew, and
     * nothing is cached.
     */
    public MappedIterator(FilteredIterable mapper) {
        this.mapper = mapper;
        this.delegate = mapper.source.iterator();
    }
  @Override
  public boolean hasNext() {
      return delegate.hasNext();
  }
  @Override
  @SuppressWarnings("unchecked")
  public T next() {
      // The cast is unchecked, so a transformer result of the wrong type fails only where the
      // caller uses it as T.
      return (T) mapper.transformer.invoke(delegate.next());
    }
  @Override
  public void remove() {
    throw new UnsupportedOperationException(
        "Operation is not supported for read-only collection");
  }
}
