/*
 * Returns a fresh HashMap copy of the inherited field deserializers and adds nothing.
 */
package unnamed;

import java.util.HashMap;

public final class MapProviderSnapshot extends MapProvider {
   
   @Override
   public final HashMap getFieldDeserializers() {
      return new HashMap(super.getFieldDeserializers());
   }
}
