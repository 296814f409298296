/*
 * Returns a shallow HashMap copy of the fields that the superclass getFields returns.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapCopy extends AuthorInfo {
   @Override
   public HashMap getFields() {
      HashMap map = super.getFields();
      return new HashMap(map);
   }
}
