/*
 * Supplies new sets of int arrays by delegating creation to Checks.newSet.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
   public static Set<int[]> emptyIntArraySet() {
      return Checks.newSet();
   }
}
