/*
 * Collection adapter whose createCollection supplies a LinkedHashSet, so duplicate elements
 * collapse and insertion order is kept.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class LinkedSetNode extends CollectionAdapter {
   @Override
   public final Collection createCollection() {
      return new LinkedHashSet<>();
   }

   public LinkedSetNode(Context2 context) {
      super(context);
   }
}
