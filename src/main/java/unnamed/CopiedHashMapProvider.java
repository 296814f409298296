/*
 * Overrides copyMap to return a new HashMap built from the superclass's copyMap result.
 */
package unnamed;

import java.util.HashMap;

public final class CopiedHashMapProvider extends MapProvider {
   @Override
   public final HashMap copyMap() {
      return new HashMap(super.copyMap());
   }
}
