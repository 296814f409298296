/*
 * Propagation that carries nothing: fields reports no keys, extract hands back the given context
 * or the empty store when it is null, and inject leaves the carrier untouched.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public final class NoopTextMapPropagator implements TextMapPropagator {
   public static final NoopTextMapPropagator INSTANCE = new NoopTextMapPropagator();

   @Override
   public final Collection fields() {
      return Collections.EMPTY_LIST;
   }

   @Override
   public final ValueStore extract(ValueStore context, HashMap carrier, TextMapGetter getter) {
      if (context != null) {
         return context;
      } else {
         // Calling getClass throws a NullPointerException when the registry instance is null, so a
         // missing registry fails here before EMPTY is returned.
         ContextRegistry.instance.getClass();
         return ValueStore.EMPTY;
      }
   }

   @Override
   public final void inject(ValueStore context, HashMap carrier, TextMapSetter setter) {
   }

   @Override
   public final String toString() {
      return "NoopTextMapPropagator";
   }
}
