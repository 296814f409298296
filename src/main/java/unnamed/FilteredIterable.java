/*
 * Pairs a source sequence with a predicate; each iterator() call returns a new MappedIterator
 * built on this object.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterable implements Sequence {

   public final Sequence source;
   public final InsetsListener predicate;

   public FilteredIterable(Sequence source, InsetsListener predicate) {
      super();
      this.source = source;
      this.predicate = predicate;
   }

   @Override
   public final Iterator iterator() {
      return new MappedIterator(this);
   }
}
